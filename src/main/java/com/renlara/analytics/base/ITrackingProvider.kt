/*
 * A tracking back end keyed by id, where each track call accepts ids of providers to exclude.
 */
package com.renlara.analytics.base

interface ITrackingProvider {
    val id: String
    fun track(event: ITrackingEvent, vararg excludedProviders: String)
    fun track(property: ITrackingProperty, vararg excludedProviders: String)
    fun track(user: ITrackingUser, vararg excludedProviders: String)
}
