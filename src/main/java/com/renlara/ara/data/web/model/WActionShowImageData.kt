package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of showImage; either field is null when its key is missing.
 */
data class WActionShowImageData(
    @SerializedName("url") val url: String?,
    @SerializedName("desc") val desc: String?
)
