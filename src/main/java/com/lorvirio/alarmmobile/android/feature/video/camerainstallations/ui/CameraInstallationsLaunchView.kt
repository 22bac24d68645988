/*
 * Defines the navigation callbacks the launch presenter calls on its view. Each one opens a
 * different next installation step, passing device types, web-installed cameras, a camera model or
 * an error message. The exception is leaveCameraInstallations, which exits the flow instead.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenter

interface CameraInstallationsLaunchView : CameraInstallationView<CameraInstallationsLaunchPresenter> {
    fun launchPollingPage()
    fun launchPollingPageWithInstalledCameras(installedCameras: ArrayList<CameraInstalledFromWeb>)
    fun launchConnectedDevicesPage(videoDeviceTypes: ArrayList<Int>)
    fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>)
    fun leaveCameraInstallations()
    fun launchCameraInstallationFragmentWithOrWithoutPreInstallation(cameraModel: CameraModel)
    fun launchSelectCameraModelFragment(errorString: String)
    fun launchSelectCameraModelFragmentNoCameras()
}
