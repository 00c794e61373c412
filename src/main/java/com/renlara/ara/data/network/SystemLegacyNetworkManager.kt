package com.renlara.ara.data.network

import android.content.Context
import android.net.ConnectivityManager

import com.renlara.ara.domain.model.NetworkState
import com.renlara.ara.domain.network.NetworkManager

/**
 * For devices below API 24, where only the deprecated active NetworkInfo tells the state.
 */
class SystemLegacyNetworkManager(context: Context) : NetworkManager {

    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    override fun getLastConnectionState(): NetworkState {
        return if (cm.activeNetworkInfo?.isConnected == true) NetworkState.CONNECTED else NetworkState.DISCONNECTED
    }
}
