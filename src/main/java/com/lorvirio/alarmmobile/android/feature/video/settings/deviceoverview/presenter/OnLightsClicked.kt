/*
 * Opens the lights screen matching the device's light type, read once from the given presenter's
 * device flow.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.onLightsClicked(
    devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
) {
    devicePresenter.device.first().also { device ->
        if (device.lightCameraType == LightCameraType.FLOODLIGHT) {
            view?.openLightsSettingsOverview(deviceId)
        } else if (device.lightCameraType == LightCameraType.SPOTLIGHT) {
            view?.openLightsSettings(deviceId)
        }
    }
}
