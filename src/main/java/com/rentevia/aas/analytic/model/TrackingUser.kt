/*
 * Analytics user identified only by an id string.
 */
package com.rentevia.aas.analytic.model

import com.renlara.analytics.base.ITrackingUser

data class TrackingUser(
    override val id: String,
    ) : ITrackingUser
