/*
 * Gson-parsed comments payload and its mapping to the domain comments model.
 */
package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.CommentsModel

data class AraCommentsData(
    @SerializedName("contentId")
    val contentId: String?,
    @SerializedName("url")
    val url: String?
)

fun AraCommentsData.toDomain(): CommentsModel {
    /**
     * A null url becomes an empty string; contentId is not carried over.
     */
    return CommentsModel(url = this.url ?: "")
}
