/*
 * Presenter contract for launching camera installations, pairing CameraInstallationsLaunchView
 * with CameraInstallationsLaunchClient.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CameraInstallationsLaunchPresenter : AlarmPresenter<CameraInstallationsLaunchView, CameraInstallationsLaunchClient> {
    /**
     * In CameraInstallationsLaunchPresenterImpl, the first call chooses a starting page and every
     * later call asks the view to leave.
     */
    fun launchOrLeaveInstallations(cameraInstallationHelper: SharedInstallingCamerasHelper)
}
