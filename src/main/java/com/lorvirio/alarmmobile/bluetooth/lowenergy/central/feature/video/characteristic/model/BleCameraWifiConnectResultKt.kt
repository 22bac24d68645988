/*
 * Adds helpers that classify a connect result; only WIFI_CONNECTED and VPN_CONNECTED count as
 * successful.
 */
@file:JvmName("BleCameraWifiConnectResultKt")

package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

val BleCameraWifiConnectResult.isSuccessful: Boolean
    get() = this == BleCameraWifiConnectResult.WIFI_CONNECTED ||
            this == BleCameraWifiConnectResult.VPN_CONNECTED

/**
 * CONNECTION_ATTEMPTED is tested on its own here, and isSuccessful does not count it as success.
 */
fun BleCameraWifiConnectResult.deviceWifiConnectionAttempted(): Boolean =
    this == BleCameraWifiConnectResult.CONNECTION_ATTEMPTED
