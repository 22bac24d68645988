package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CameraInstallationsLaunchPresenterImpl(
        private val cameraInstallationParams: CameraInstallationsLaunchPresenterParams)
    : CameraInstallationsLaunchPresenter,
        AlarmPresenterImpl<CameraInstallationsLaunchView, CameraInstallationsLaunchClient>(
                cameraInstallationParams.application,
                cameraInstallationParams.msaManager,
                cameraInstallationParams.requestProcessor) {

    /**
     * Set false on the first launch, so every later call leaves installations instead of launching
     * again.
     */
    private var launchCameraInstallation = true

    override fun createClient(): CameraInstallationsLaunchClientImpl {
        return CameraInstallationsLaunchClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun launchOrLeaveInstallations(cameraInstallationHelper: SharedInstallingCamerasHelper) {
        if (launchCameraInstallation) {
            launchCameraInstallation = false
            launchCameraInstallationsFeature(cameraInstallationHelper)
        } else {
            view?.leaveCameraInstallations()
        }
    }

    private fun launchCameraInstallationsFeature(cameraInstallationHelper: SharedInstallingCamerasHelper) {
        val params = cameraInstallationParams

        // Branch order sets priority: pending installs, then cameras installed from the web, then
        // a typed model name, then a network scan. Pending installs are ignored when
        // skipPendingCameras is set.
        if (cameraInstallationHelper.size() > 0 && !params.skipPendingCameras) {
            // A camera is being installed so launch the polling page.
            view?.launchPollingPage()
        } else if (params.camerasInstalledFromWeb.size > 0) {
            view?.launchPollingPageWithInstalledCameras(params.camerasInstalledFromWeb)
        } else if (params.modelName.isNotEmpty()) {
            // Model number entered, so check on its feasibility of an install.
            client?.sendGetAuthorizedCameraModelsRequest(modelName = params.modelName)
        } else {
            // Fallback when nothing is pending, nothing came from the web and no model name was
            // given; the answer arrives in onUpdate.
            client?.sendGetAllUninstalledDevicesRequest(videoDeviceTypes = params.videoDeviceTypes)
        }
    }


    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        // Base handling runs first; response types other than the two below get no further
        // handling here.
        super.onUpdate(response, extras)

        if (response is GetAllUninstalledDevicesInCurrentNetworkResponse) {
            handleGetAllUninstalledDevicesInCurrentNetworkResponse(response)
        } else if (response is GetAuthorizedCameraModelsResponse) {
            handleGetAuthorizedCameraModelsResponse(response)
        }
    }

    private fun handleGetAuthorizedCameraModelsResponse(response: GetAuthorizedCameraModelsResponse) {
        // Nothing is launched if the view has detached before the response arrives.
        view?.apply {
            // Only the first returned model decides the outcome; later entries are never
            // inspected. A null cantInstallReason is passed on as an empty string.
            if (response.cameraModelList.isEmpty()) {
                // No camera model matches the entered model number.
                launchSelectCameraModelFragmentNoCameras()
            } else {
                // The user has chosen a model number that can be installed.
                if (response.cameraModelList[0].canInstall()) {
                    launchCameraInstallationFragmentWithOrWithoutPreInstallation(response.cameraModelList[0])
                } else {
                    // The user has chosen a model number that can't be installed.
                    launchSelectCameraModelFragment(response.cameraModelList[0].cantInstallReason ?: "")
                }
            }
        }
    }

    /**
     * Only whether the list is empty matters; the cameras themselves are not passed on, just the
     * requested device types.
     */
    private fun handleGetAllUninstalledDevicesInCurrentNetworkResponse(response: GetAllUninstalledDevicesInCurrentNetworkResponse) {
        // Check whether any uninstalled cameras are present on the network.
        if (response.cameraList.isNotEmpty()) {
            // launch to the connected camera page if there are cameras connected.
            view?.launchConnectedDevicesPage(videoDeviceTypes = cameraInstallationParams.videoDeviceTypes)
        } else {
            // launch to the model page to allow model number input if there are no installable cameras.
            view?.launchSelectModelPage(videoDeviceTypes = cameraInstallationParams.videoDeviceTypes)
        }
    }

}
