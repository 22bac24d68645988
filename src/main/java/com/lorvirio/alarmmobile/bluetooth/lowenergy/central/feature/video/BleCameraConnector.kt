/*
 * Accepts a BLE password token and exposes camera connection state both as a current value and as
 * flows.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import kotlinx.coroutines.flow.Flow

interface BleCameraConnector {
    fun onBlePasswordReceived(token: String)

    val cameraConnectionState: BleCameraConnectionStateEvent
    val cameraConnectionStateFlow: Flow<BleCameraConnectionStateEvent>

    val cameraBleTokenFlow: Flow<String>
}
