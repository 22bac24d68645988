/*
 * Opens the device status screen with the first device the flow yields.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.openDeviceStatusWithDevice() {
    val device = device.first()
    view?.openDeviceStatusView(device)
}
