package com.renlara.ara.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.renlara.ara.domain.model.NetworkState
import com.renlara.ara.domain.network.NetworkManager

/**
 * Derives an online or offline state from whether Android's active network has the internet
 * capability. Direct queries and the callbacks run the same check, and the callbacks push the
 * fresh state to every stored listener.
 */
class SystemNetworkManager(context: Context) : NetworkManager {

    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var connectivityCallback: ConnectivityManager.NetworkCallback? = null
    private val listeners: HashMap<Int, ((NetworkState) -> Unit)> = HashMap()

    override fun getLastConnectionState(): NetworkState {
        return getConnectionState()
    }

    /**
     * When there is no active network, or its capabilities are unknown, the result is
     * DISCONNECTED.
     */
    private fun getConnectionState(): NetworkState {
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) NetworkState.CONNECTED else NetworkState.DISCONNECTED
    }

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // The state is recomputed from the active network rather than the network passed in,
            // so listeners see the default network.
            listeners.values.forEach { it(getConnectionState()) }
        }

        override fun onLost(network: Network) {
            // If another network is still active after a loss, listeners can still receive
            // CONNECTED.
            listeners.values.forEach { it(getConnectionState()) }
        }
    }
}
