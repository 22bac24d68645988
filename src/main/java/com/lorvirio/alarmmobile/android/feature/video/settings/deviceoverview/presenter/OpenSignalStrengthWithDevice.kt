/*
 * Opens the signal strength screen for the current device unless it is known to use Ethernet.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo

import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.openSignalStrengthWithDevice() {
    val device = device.first()

    // A null network info also passes this check.
    if (device.networkInfo?.connectivityState != NetworkInfo.ConnectivityState.Ethernet) {
        view?.openSignalStrengthView(device)
    }
}
