/*
 * Chooses what a camera-name edit tap shows, from one device snapshot: a lock alert, with the
 * support number when present, or the rename dialog.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.onEditCameraNameClicked(
    devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
) {
    devicePresenter.device.first().also { device ->
        when {
            // This branch must come before the plain locked case, which would otherwise catch it.
            device.isCameraNameLocked && device.formattedSupportPhoneNumber.isNotEmpty() -> {
                view?.showCameraNameLockedAlertWithSupportPhoneNumber(device.formattedSupportPhoneNumber)
            }
            device.isCameraNameLocked -> {
                view?.showCameraNameLockedAlert()
            }
            else -> {
                view?.showEditCameraNameDialog(device.name)
            }
        }
    }
}
