package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning

/**
 * Answers which features the connected camera's BLE versions support.
 */
interface BleCameraVersioningHelper {
    fun isAuthSupported(): Boolean
}
