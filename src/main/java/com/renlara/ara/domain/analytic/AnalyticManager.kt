/*
 * Defines the single entry point for recording analytic events.
 */
package com.renlara.ara.domain.analytic

import com.renlara.ara.domain.model.AnalyticEvent

interface AnalyticManager {

    fun trackEvent(event: AnalyticEvent)
}
