package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

/**
 * Told of each change of the connection state between the phone and the camera.
 */
interface BleCameraConnectionStateListener {
    fun onDisconnectedFromCamera()

    fun onConnectingToCamera()

    fun onConnectedToCamera()

    fun onAuthenticatingVideoDevice()
}
