/*
 * Maps an analytic payload to an AnalyticEvent named by data.name, converting each property value
 * to its string form. A missing data block gives an empty name and no properties.
 */
package com.renlara.ara.data.web.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty

data class WAraActionAnalyticData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("data") val payload: WAraActionAnalyticPayloadData? = null
)

fun WAraActionAnalyticData.toDomain(): AnalyticEvent {
    val properties = mutableListOf<AnalyticProperty>()
    this.payload?.properties?.map {
        properties.add(AnalyticProperty(it.key, it.value.toString()))
    }
    return AnalyticEvent(this.payload?.name ?:"", properties)
}
