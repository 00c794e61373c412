/*
 * Sends events, user properties and user ids to the FirebaseAnalytics instance obtained from the
 * given context. Event values are copied into a Bundle by runtime type. Float, Int, Long and
 * Double stay numeric, and anything else becomes its string form.
 */
package com.renlara.analytics.firebase

import android.content.Context
import android.os.Bundle
import com.renlara.analytics.base.ITrackingEvent
import com.renlara.analytics.base.ITrackingProperty
import com.renlara.analytics.base.ITrackingProvider
import com.renlara.analytics.base.ITrackingUser
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrackingProvider(context: Context,
                               private val identifier: String? = null) : ITrackingProvider {

    val firebaseAnalytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun track(event: ITrackingEvent, vararg excludedProviders: String) {
        // The bundle stays null when values are null or empty, so logEvent gets no parameters and
        // the safe calls below skip every put.
        var bundle : Bundle? = null
        if (!event.values.isNullOrEmpty()) {
            bundle = Bundle()
        }

        event.values?.forEach {
            when (val value = it.value) {
                is Float -> bundle?.putFloat(it.key, value)
                is Int -> bundle?.putInt(it.key, value)
                is Long -> bundle?.putLong(it.key, value)
                is Double -> bundle?.putDouble(it.key, value)
                else -> bundle?.putString(it.key, value.toString())
            }
        }

        firebaseAnalytics.logEvent(event.name, bundle)
    }

    override fun track(property: ITrackingProperty, vararg excludedProviders: String) {
        // Every value, numbers included, is sent as its string form.
        firebaseAnalytics.setUserProperty(property.name, property.value.toString())
    }

    override fun track(user: ITrackingUser, vararg excludedProviders: String) {
        firebaseAnalytics.setUserId(user.id)
    }

    override val id: String
        get() = identifier ?: FirebaseTrackingProvider::class.java.name
}
