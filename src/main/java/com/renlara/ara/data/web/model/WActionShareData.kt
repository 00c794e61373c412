package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of sharePost; the JSON key img fills image, others match.
 */
data class WActionShareData(
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("img") val image: String?
)
