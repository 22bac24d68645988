package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Handles the two button actions of the device access point screen.
 */
interface DeviceAccessPointPresenter : AlarmPresenter {

    fun onNextButtonClicked()

    fun onWifiSettingsButtonClicked()
}
