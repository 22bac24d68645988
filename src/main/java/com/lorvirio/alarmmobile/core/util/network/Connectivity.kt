package com.lorvirio.alarmmobile.core.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers whether the device currently has a network, and of which kind.
 */
object Connectivity {

    /**
     * Capabilities of the active network, or null when there is none.
     */
    @JvmStatic
    fun getNetworkCapabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val network = connectivityManager.activeNetwork ?: return null
        return connectivityManager.getNetworkCapabilities(network)
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnectedWifi(context: Context): Boolean =
        isConnected(context) && getNetworkCapabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
