package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.ShareModel

data class AraShareData(
    @SerializedName("text")
    val text: String?,
    @SerializedName("url")
    val url: String?
)

/**
 * JSON text becomes the description here, and null values become empty strings.
 */
internal fun AraShareData.toDomain(): ShareModel = ShareModel(
    url = url.orEmpty(),
    description = text.orEmpty()
)
