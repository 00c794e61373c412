/*
 * Fans each tracking call out to a mutable set of providers, skipping any provider whose id is in
 * the excluded list. Because it is a provider itself, collections can nest. The constructor set is
 * copied into a HashSet, which addProvider, getProvider and removeProvider edit, and all three
 * track methods read that copy at call time.
 */
package com.renlara.analytics

import com.renlara.analytics.base.ITrackingEvent
import com.renlara.analytics.base.ITrackingProperty
import com.renlara.analytics.base.ITrackingProvider
import com.renlara.analytics.base.ITrackingUser

data class CollectionTrackingProvider(private val trackingProviders: Set<ITrackingProvider>,
                                      private val identifier: String? = null) : ITrackingProvider {

    /**
     * Data-class equality and hashing use only the constructor values, so edits to this copy never
     * change them.
     */
    private var mutableTrackingProviders = HashSet(trackingProviders)

    override fun track(event: ITrackingEvent, vararg excludedProviders: String) {
        // The forwarded call passes no exclusions, so a nested collection filters nothing.
        // Iteration order is unspecified.
        for (trackingProvider in mutableTrackingProviders.filter { !excludedProviders.contains(it.id) }) {
            trackingProvider.track(event)
        }
    }

    override fun track(property: ITrackingProperty, vararg excludedProviders: String) {
        for (trackingProvider in mutableTrackingProviders.filter { !excludedProviders.contains(it.id) }) {
            trackingProvider.track(property)
        }
    }

    override fun track(user: ITrackingUser, vararg excludedProviders: String) {
        for (trackingProvider in mutableTrackingProviders.filter { !excludedProviders.contains(it.id) }) {
            trackingProvider.track(user)
        }
    }

    override val id: String
        get() = identifier ?: CollectionTrackingProvider::class.java.name

    fun addProvider(trackingProvider: ITrackingProvider) {
        mutableTrackingProviders.add(trackingProvider)
    }

    fun getProvider(id: String): ITrackingProvider? {
        return mutableTrackingProviders.firstOrNull { it.id == id }
    }

    fun removeProvider(trackingProvider: ITrackingProvider) {
        mutableTrackingProviders.remove(trackingProvider)
    }

}
