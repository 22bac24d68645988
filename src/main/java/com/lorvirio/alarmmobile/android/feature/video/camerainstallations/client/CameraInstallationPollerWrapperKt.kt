/*
 * Provides helpers shared by the installation poller wrappers. One helper sends a camera progress
 * request for every pending camera. Two others reduce a progress response to a polling state by
 * counting its finished and errored entries.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller.PollingState
import com.lorvirio.alarmmobile.core.util.BaseLogger

internal fun sendPendingCameras(
  client: ConfigureCameraClient,
  sharedInstallingCamerasHelper: SharedInstallingCamerasHelper
) {
    val pendingCameras = sharedInstallingCamerasHelper.pendingCameras
    BaseLogger.pd("Sending GetCameraInstallationProgressRequest for ${pendingCameras.map { it.identifier}}")
    // The whole pending list goes to buildXml with no check for emptiness, so a request is sent
    // even when no cameras are pending. The device wrapper skips empty lists instead.
    client.sendGetInstallationProgressRequest(GetCameraInstallationProgressRequest.buildXml(pendingCameras))
}

/**
 * The two counts are independent, so a camera that is both finished and in error counts toward
 * both.
 */
internal fun GetCameraInstallationProgressResponse.extractPollingState(): PollingState {
    var finishedCount = 0
    var errorCount = 0
    installingCameras.forEach {
        finishedCount += if (it.value.isInstallFinished) 1 else 0
        errorCount += if (it.value.isErrorState) 1 else 0
    }
    return when {
        // Because the test is >=, an empty map gives FINISHED straight away (0 >= 0, no errors).
        // With 3 cameras, 3 finished and 1 error give FINISHED_WITH_ERRORS, while 2 finished and 1
        // error give ONGOING_WITH_ERRORS.
        finishedCount >= installingCameras.size && errorCount == 0 -> PollingState.FINISHED
        finishedCount >= installingCameras.size -> PollingState.FINISHED_WITH_ERRORS
        errorCount == 0 -> PollingState.ONGOING
        else -> PollingState.ONGOING_WITH_ERRORS
    }
}

/**
 * Follows the same rules as the camera version, but counts over the devices list and calls
 * isErrorState as a function.
 */
internal fun GetDeviceInstallationProgressResponse.extractPollingState(): PollingState {
    var finishedCount = 0
    var errorCount = 0
    devices.forEach {
        finishedCount += if (it.isInstallFinished) 1 else 0
        errorCount += if (it.isErrorState()) 1 else 0
    }
    return when {
        finishedCount >= devices.size && errorCount == 0 -> PollingState.FINISHED
        finishedCount >= devices.size -> PollingState.FINISHED_WITH_ERRORS
        errorCount == 0 -> PollingState.ONGOING
        else -> PollingState.ONGOING_WITH_ERRORS
    }
}
