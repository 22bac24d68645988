/*
 * Stages of connecting a device to a network, including rejected open and secured Wi-Fi
 * submissions.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

enum class DeviceNetworkConnectUiState {
    CONNECTING_TO_NETWORK,
    INVALID_OPEN_WIFI_NETWORK_SENT,
    INVALID_SECURED_WIFI_CREDENTIALS_SENT,
    CONNECTION_IN_PROGRESS
}
