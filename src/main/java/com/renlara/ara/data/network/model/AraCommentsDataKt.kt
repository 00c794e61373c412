package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.CommentsModel

/**
 * contentId is not carried over, and a null url becomes an empty string.
 */
fun AraCommentsData.toDomain(): CommentsModel {
    return CommentsModel(url = this.url ?: "")
}
