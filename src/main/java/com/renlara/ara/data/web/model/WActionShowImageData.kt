/*
 * Maps a showImage payload to a WebImageModel, turning a missing url or desc into empty text.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.WebImageModel

data class WActionShowImageData(
    @SerializedName("url") val url: String?,
    @SerializedName("desc") val desc: String?
)

fun WActionShowImageData.toDomain(): WebImageModel {
    return WebImageModel(
        url = this.url ?: "",
        description = this.desc ?: ""
    )
}
