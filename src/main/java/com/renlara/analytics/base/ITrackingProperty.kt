/*
 * A single named user attribute with a non-null value.
 */
package com.renlara.analytics.base

interface ITrackingProperty {
    val name: String
    val value: Any
}
