package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Presenter interface for the page that connects to the video device over BLE.
 */
interface BleDeviceConnectPresenter : BaseInstallationPresenterV2
