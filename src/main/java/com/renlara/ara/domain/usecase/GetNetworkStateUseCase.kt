package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.NetworkState
import com.renlara.ara.domain.network.NetworkManager

/**
 * Use case para comprobar el ultimo estado de la red
 */
class GetNetworkStateUseCase(
    private val networkManager: NetworkManager
) : BaseUseCase<Unit, NetworkState>() {

    /**
     * Delegates directly, so the result is whatever connection state the network manager last
     * recorded.
     */
    override suspend fun useCaseFunction(input: Unit): NetworkState {
        return networkManager.getLastConnectionState()
    }
}
