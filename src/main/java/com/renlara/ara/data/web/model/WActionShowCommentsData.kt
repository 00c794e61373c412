/*
 * Maps a showComments payload to a CommentsModel that carries only its url, with empty text when
 * the url is missing.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.CommentsModel

data class WActionShowCommentsData(
    @SerializedName("contentId") val id: String?,
    @SerializedName("url") val url: String?,
)

fun WActionShowCommentsData.toDomain(): CommentsModel {
    return CommentsModel(
        url = this.url ?: ""
    )
}
