/*
 * Routes a connected-recorder tap to the view, using one device snapshot from the given presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import kotlinx.coroutines.flow.first

/**
 * Open the connected recorder details.
 */
internal suspend fun VideoSettingsDeviceOverviewPresenterImpl.openConnectedRecorder(
    devicePresenter: VideoSettingsDeviceOverviewPresenterImpl,
) {
    devicePresenter.device.first().also { device ->
        device.connectedSvr?.let {
            view?.openConnectedRecorder(
                it.recorderId,
                it.recorderChannel,
            )
        }
    }
}
