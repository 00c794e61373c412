package com.renlara.ara.data.web.model

import com.renlara.ara.domain.model.WebImageModel

/**
 * A null url or desc becomes an empty string, never null.
 */
fun WActionShowImageData.toDomain(): WebImageModel {
    return WebImageModel(
        url = this.url ?: "",
        description = this.desc ?: ""
    )
}
