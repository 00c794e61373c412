package com.renlara.ara.data.web.model

import com.renlara.ara.domain.model.CommentsModel

/**
 * A null url becomes an empty string, so the model never holds null.
 */
fun WActionShowCommentsData.toDomain(): CommentsModel {
    return CommentsModel(
        url = this.url ?: ""
    )
}
