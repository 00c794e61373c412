/*
 * An analytics event: a name plus optional keyed values.
 */
package com.renlara.analytics.base

interface ITrackingEvent {
    val name: String
    val values: Map<String, Any>?
}
