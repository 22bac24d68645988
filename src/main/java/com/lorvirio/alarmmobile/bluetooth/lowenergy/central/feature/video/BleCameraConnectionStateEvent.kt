/*
 * Lists the stages a BLE camera connection can report, as singleton objects suited to exhaustive
 * when expressions.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

sealed class BleCameraConnectionStateEvent {
    data object Connected : BleCameraConnectionStateEvent()

    data object ConnectingToCamera : BleCameraConnectionStateEvent()

    data object AuthenticatingDevice : BleCameraConnectionStateEvent()

    data object NotConnected : BleCameraConnectionStateEvent()
}
