/*
 * Watches the system default network for one preload and forwards loss and availability to a
 * single listener. setListener should come before registerNetworkCallback for events to be
 * forwarded, and stop unregisters the callback and drops both references.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

class PreloadingConnectivityManager(val context: Context) {
    private var listener: PreloadingConnectivityManagerListener? = null
    /**
     * Fetched on registration and nulled by stop, so a stop before registration, or a second stop,
     * does nothing.
     */
    private var connectivityManager: ConnectivityManager? = null

    fun setListener(listener: PreloadingConnectivityManagerListener) {
        this.listener = listener
    }

    fun registerNetworkCallback() {
        //  get a ConnectivityManager
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        try {
            // A default-network callback reports onAvailable for the current network soon after
            // registration, if there is one.
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } catch (e: SecurityException) {
            AlarmVideoLogger.d(
                "[WebRTC] SecurityException occurred while registering network callback during preloading: ${e.message}",
            )
        }
    }

    fun stop() {
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            AlarmVideoLogger.d(
                "[WebRTC] IllegalArgumentException occurred while unregistering network callback during preloading: ${e.message}",
            )
        }
        connectivityManager = null
        // Dropping the listener means any callback that arrives after unregistering reaches no
        // one.
        listener = null
    }

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            listener?.onNetworkLost()
        }

        override fun onAvailable(network: Network) {
            listener?.onNetworkAvailable()
        }
    }
}
