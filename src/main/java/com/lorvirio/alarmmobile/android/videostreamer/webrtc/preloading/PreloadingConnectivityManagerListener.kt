/*
 * Receives default-network loss and availability; the preloader interrupts on loss and only
 * records availability.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

interface PreloadingConnectivityManagerListener {
    fun onNetworkLost()
    fun onNetworkAvailable()
}
