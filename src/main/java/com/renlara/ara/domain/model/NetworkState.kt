/*
 * Closed set of two connectivity states, so a `when` over them can be exhaustive.
 */
package com.renlara.ara.domain.model

sealed class NetworkState{
    object CONNECTED: NetworkState()
    object DISCONNECTED: NetworkState()
}
