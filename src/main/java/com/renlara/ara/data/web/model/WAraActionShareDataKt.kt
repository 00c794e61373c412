package com.renlara.ara.data.web.model

import com.renlara.ara.domain.model.ShareModel

/**
 * A null title, url or image becomes an empty string, never null.
 */
fun WActionShareData.toDomain(): ShareModel {
    return ShareModel(
        description = this.title ?: "",
        url = this.url ?: "",
        imageUrl = this.image ?: ""
    )
}
