/*
 * Implements the domain AnalyticManager by turning each AnalyticEvent into a TrackingEvent. It
 * passes that event to a collection of tracking providers, which holds only the Firebase provider.
 */
package com.renlara.ara.data.analytic

import android.content.Context
import com.renlara.analytics.CollectionTrackingProvider
import com.renlara.analytics.firebase.FirebaseTrackingProvider
import com.renlara.ara.domain.analytic.AnalyticManager
import com.renlara.ara.domain.model.AnalyticEvent
import com.rentevia.aas.analytic.model.TrackingEvent

class AraAnalyticManager(
    context: Context
) : AnalyticManager {

    private val firebaseTracker = FirebaseTrackingProvider(
        context = context
    )

    private val trackingProviders = CollectionTrackingProvider(
        setOf(
            firebaseTracker
        )
    )
    override fun trackEvent(event: AnalyticEvent) {
        trackingProviders.track(
            event.toDataModel()
        )
    }

    /**
     * Properties become a map keyed by id. With duplicate ids, associate keeps the last value.
     */
    private fun AnalyticEvent.toDataModel(): TrackingEvent {
        return TrackingEvent(
            name = name,
            values = properties.associate { it.id to it.value }
        )
    }
}
