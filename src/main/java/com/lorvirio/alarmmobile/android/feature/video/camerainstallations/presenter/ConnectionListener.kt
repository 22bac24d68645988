package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

/**
 * Told whether the ping of one potential connection, identified by its index, reached the device.
 */
interface ConnectionListener {
    fun onConnectionResult(connectionInfoId: Int, success: Boolean)
}
