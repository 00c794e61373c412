package com.renlara.ara.data.network.model

import com.renlara.ara.domain.model.ShareModel

/**
 * JSON text becomes title here, and null values become empty strings.
 */
internal fun AraShareData.toDomain(): ShareModel = ShareModel(
    url = url.orEmpty(),
    description = text.orEmpty()
)
