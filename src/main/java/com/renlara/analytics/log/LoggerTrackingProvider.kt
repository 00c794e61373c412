/*
 * Writes each event, property and user id to the Android debug log, tagged with the runtime class
 * name, and ignores exclusions.
 */
package com.renlara.analytics.log

import android.util.Log
import com.renlara.analytics.base.ITrackingEvent
import com.renlara.analytics.base.ITrackingProperty
import com.renlara.analytics.base.ITrackingProvider
import com.renlara.analytics.base.ITrackingUser

class LoggerTrackingProvider(private val identifier: String? = null) : ITrackingProvider {

    override fun track(event: ITrackingEvent, vararg excludedProviders: String) {
        // Values print through the map's toString, or as null when there are none.
        Log.d(this::class.java.name, "EVENT: ${event.name}, VALUES: ${event.values}")
    }

    override fun track(property: ITrackingProperty, vararg excludedProviders: String) {
        Log.d(this::class.java.name, "PROPERTY: ${property.name}, VALUE: ${property.value}")
    }

    override fun track(user: ITrackingUser, vararg excludedProviders: String) {
        Log.d(this::class.java.name, "USER: ${user.id}")
    }

    /**
     * Without an identifier every instance shares the class name, so excluding that id skips all
     * of them.
     */
    override val id: String
        get() = identifier ?: LoggerTrackingProvider::class.java.name
}
