package com.renlara.ara.domain.network

import com.renlara.ara.domain.model.NetworkState

/**
 * getLastConnectionState gives the last recorded state, not a fresh check.
 */
interface NetworkManager {

	fun getLastConnectionState(): NetworkState
}
