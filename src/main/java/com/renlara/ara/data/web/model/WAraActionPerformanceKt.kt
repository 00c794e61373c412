package com.renlara.ara.data.web.model

import com.renlara.ara.domain.model.PerformanceModel

/**
 * A null traceId becomes an empty id, so the model never holds null.
 */
fun WAraActionPerformance.toDomain(): PerformanceModel {
    return PerformanceModel(
        traceId = this.traceId ?: ""
    )
}
