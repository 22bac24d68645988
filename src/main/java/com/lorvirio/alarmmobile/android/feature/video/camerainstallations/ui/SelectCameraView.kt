/*
 * Declares the screen contract for choosing a camera model to install. A
 * SelectCameraModelPresenter calls these methods to show models, messages and errors, to toggle
 * the ONVIF discovery layout, and to hand off to scanning, discovery, best-practice or
 * installation screens.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Implementations are bound to SelectCameraModelPresenter through the AlarmView type parameter.
 */
interface SelectCameraView : AlarmView<SelectCameraModelPresenter> {

    fun showCameraModels(models: List<InstallableModel>)

    fun navigateToOnvifBestPractices(url: String)

    fun navigateToBarCodeScanner()

    fun showEmptyMacDialog()

    fun navigateToDiscoverOnvifCameras()

    fun showOnvifDiscoveryLayout(message: String)

    fun showMaximumCamerasReachedSnackbar()

    fun hideOnvifDiscoverLayout()

    fun showUiMessage(message: String)

    fun navigateToInstallationFlow(installationFlow: String)

    fun navigateToDeviceInstallation(installableModel: InstallableModel)

    fun hideLoading()

    fun scrollToFirstDevice()

    fun showNoInstallationTutorials()

    fun disableOnvifDiscoveryFlow()

    fun showNoSuchCamerasFoundError()
}
