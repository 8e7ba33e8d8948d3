/*
 * Watches Android network changes and publishes a ConnectivityStatus snapshot of the active
 * network on a shared flow. init registers a callback for internet-capable Wi-Fi or cellular
 * networks. Each callback rereads the active network and emits a fresh snapshot. Nothing is
 * emitted before init, and collectors only receive statuses emitted after they start collecting.
 */
package com.dortaro.apm.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import com.dortaro.apm.ConnectivityStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ConnectivityChangeListener(
    context: Context
) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * No replay and no buffer: with no collector, a status is dropped, and otherwise emit suspends
     * until collectors take it.
     */
    private val connectivityStatusFlow: MutableSharedFlow<ConnectivityStatus> = MutableSharedFlow()

    fun init() {
        val request =
            NetworkRequest
                .Builder()
                .addCapability(NET_CAPABILITY_INTERNET)
                .addTransportType(TRANSPORT_WIFI)
                .addTransportType(TRANSPORT_CELLULAR)
                .build()
        // The callback fires for any matching network, which need not be the active one, so each
        // override ignores its argument and reads the active network.
        val connectionCallback = object: ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                recordActiveNetworkProperties()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                recordActiveNetworkProperties()
            }

            override fun onLost(network: Network) {
                recordActiveNetworkProperties()
            }

            override fun onUnavailable() {
                recordActiveNetworkProperties()
            }

        }
        connectivityManager.registerNetworkCallback(request, connectionCallback)
    }

    private fun recordActiveNetworkProperties() {
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // Null capabilities, as when there is no active network, count as no internet.
        val hasInternet = networkCapabilities?.hasCapability(NET_CAPABILITY_INTERNET) ?: false
        // Wi-Fi wins if both transports show; an active network with neither is UNKNOWN, and no
        // active network is NONE.
        val networkType = when {
            networkCapabilities?.hasTransport(TRANSPORT_WIFI) == true -> ConnectivityStatus.NetworkType.WIFI
            networkCapabilities?.hasTransport(TRANSPORT_CELLULAR) == true -> ConnectivityStatus.NetworkType.CELLULAR
            activeNetwork != null -> ConnectivityStatus.NetworkType.UNKNOWN
            else -> ConnectivityStatus.NetworkType.NONE
        }
        // Null capabilities give true inside, negated to not metered; cellular lacking NOT_METERED
        // gives isMetered true.
        val isNetworkMetered = !(networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ?: true)

        val connectivityStatus = ConnectivityStatus(
            isAvailable = hasInternet,
            networkType = networkType,
            isMetered = isNetworkMetered
        )
        // emit suspends, so it runs in a new main-thread coroutine instead of inside the callback.
        MainScope().launch {
            connectivityStatusFlow.emit(connectivityStatus)
        }
    }

    /**
     * Each collector drops statuses equal to the one it last received, so repeated capability
     * callbacks with unchanged values are not passed on.
     */
    fun getConnectivityEventFlow(): Flow<ConnectivityStatus> {
        return connectivityStatusFlow
            .distinctUntilChanged()
    }
}
