/*
 * Presenter contract for the device access point screen, with no web client and two button
 * callbacks for the view to invoke.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.DeviceAccessPointView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DeviceAccessPointPresenter : AlarmPresenter<DeviceAccessPointView, AlarmNoClient> {

    fun onNextButtonClicked()

    fun onWifiSettingsButtonClicked()
}
