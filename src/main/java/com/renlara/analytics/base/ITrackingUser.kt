/*
 * A tracked user, identified only by a string id.
 */
package com.renlara.analytics.base

interface ITrackingUser {
    val id: String
}
