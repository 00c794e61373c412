package com.renlara.ara.domain.network

import com.renlara.ara.domain.model.NetworkState

/**
 * lastConnectionState gives the last recorded state, not a fresh check.
 */
interface NetworkManager {

	val lastConnectionState: NetworkState
}
