/*
 * Handles a network info response by merging it into the latest device and republishing that
 * device, then sets the signal strength state, asking the client for a live reading only on
 * wireless links.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel

import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.onNetworkInfoResponseWithDevice(response: GetNetworkInfoResponse) {
    // Suspends until the device flow yields a value.
    val current = device.first()
    val networkInfo = response.toModel()
    val device = current.copy(
        networkInfo = networkInfo
    )

    emitDevice(device)

    // Ethernet is checked before support, so wireless without support reports NotSupported, and
    // any other state reports Error.
    when {
        networkInfo.connectivityState == NetworkInfo.ConnectivityState.Ethernet -> {
            signalStrengthUpdates.emit(SignalStrengthUiModel.Ethernet)
        }
        networkInfo.supportsSignalStrength.not() -> {
            signalStrengthUpdates.emit(SignalStrengthUiModel.NotSupported)
        }
        networkInfo.connectivityState == NetworkInfo.ConnectivityState.Wireless -> {
            client?.getSignalStrength(deviceId)
        }
        else -> {
            signalStrengthUpdates.emit(SignalStrengthUiModel.Error)
        }
    }
}
