package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of showComments; the JSON key contentId fills the id field.
 */
data class WActionShowCommentsData(
    @SerializedName("contentId") val id: String?,
    @SerializedName("url") val url: String?,
)
