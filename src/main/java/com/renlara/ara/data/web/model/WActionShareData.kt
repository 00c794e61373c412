/*
 * Maps a sharePost payload to a ShareModel, using the title as the description and empty text for
 * any missing field.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.ShareModel

data class WActionShareData(
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("img") val image: String?
)

fun WActionShareData.toDomain(): ShareModel {
    return ShareModel(
        description = this.title ?: "",
        url = this.url ?: "",
        imageUrl = this.image ?: ""
    )
}
