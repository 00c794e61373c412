package com.renlara.ara.data.web.model

import com.renlara.ara.domain.model.EditionModel

/**
 * A missing or non-numeric id becomes 0; every other field is left empty.
 */
fun WActionChangeEditionData.toDomain(): EditionModel {
    return EditionModel(
        this.id?.toIntOrNull() ?: 0,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        null
    )
}
