@file:JvmName("AraAnalyticDataKt")

package com.renlara.ara.data.analytic

import com.renlara.ara.domain.model.AnalyticEvent
import com.renlara.ara.domain.model.AnalyticProperty

/**
 * A null name becomes an empty string. Null properties give an empty list; otherwise there are
 * always two entries, contentId and title, with missing values as empty strings.
 */
fun AraAnalyticData.toDomain() : AnalyticEvent {
    return AnalyticEvent(
        name = name.orEmpty(),
        properties = properties?.let {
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
