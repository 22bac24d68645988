/*
 * Polls camera installation progress. Each poll sends one progress request for the helper's
 * pending cameras, and each camera progress response is reduced to the poller's next state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class CameraInstallationPollerWrapper(
  sharedInstallingCamerasHelper: SharedInstallingCamerasHelper
) : InstallationPollerWrapper(sharedInstallingCamerasHelper) {

    /**
     * Only camera progress requests belong to this wrapper; device progress requests belong to
     * DeviceInstallationPollerWrapper.
     */
    override fun <T : BaseRequest<*>?> isAssociatedRequest(request: T) =
        request is GetCameraInstallationProgressRequest

    override fun performBehavior() = sendPendingCameras(configureClient, sharedInstallingCamerasHelper)

    /**
     * A response of any other type keeps the poller's current state.
     */
    override fun <T : BaseResponse> getPollingStateFromResponse(response: T) =
        (response as? GetCameraInstallationProgressResponse)?.extractPollingState()
                ?: poller.currentState
}
