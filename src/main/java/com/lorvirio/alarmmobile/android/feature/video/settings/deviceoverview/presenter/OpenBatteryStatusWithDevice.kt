/*
 * Opens the battery status screen for the current device, but only when that device carries
 * battery information.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.openBatteryStatusWithDevice() {
    val device = device.first()

    if (device.batteryInformation != null) {
        view?.openBatteryStatusView(deviceId)
    }
}
