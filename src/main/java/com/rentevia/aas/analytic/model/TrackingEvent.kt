/*
 * Analytics event: a name and optional key-value data.
 */
package com.rentevia.aas.analytic.model

import com.renlara.analytics.base.ITrackingEvent

data class TrackingEvent(
    override val name: String,
    override val values: Map<String, Any>? = null,
    ) : ITrackingEvent
