/*
 * Holds a trace id that Gson parses, and maps it into the domain performance model.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.PerformanceModel

data class WAraActionPerformance(
    @SerializedName("traceId")
    val traceId: String?
)

/**
 * A null traceId is passed on as an empty string, so the model always gets a non-null value.
 */
fun WAraActionPerformance.toDomain(): PerformanceModel {
    return PerformanceModel(
        traceId = this.traceId ?: ""
    )
}
