/*
 * Gson-mapped analytics payload and its conversion to the domain AnalyticEvent, where a null name
 * becomes an empty string.
 */
package com.renlara.ara.data.analytic

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty

data class AraAnalyticData(
    @SerializedName("name") val name : String? = null,
    @SerializedName("properties") val properties : AraAnalyticPropertyData? = null
)

fun AraAnalyticData.toDomain() : AnalyticEvent {
    return AnalyticEvent(
        name = name.orEmpty(),
        properties = properties?.let {
            // Present properties always give exactly two entries, contentId and title, with nulls
            // turned into empty strings. Absent properties give an empty list.
            listOf(
                AnalyticProperty(
                    "contentId",
                    properties.contentId.orEmpty()
                ),
                AnalyticProperty(
                    "title",
                    properties.title.orEmpty()
                ),
            )
        }.orEmpty()
    )
}
