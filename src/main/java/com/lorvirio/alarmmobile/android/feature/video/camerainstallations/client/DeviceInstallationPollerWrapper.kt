/*
 * Polls device installation progress. Each poll converts the helper's pending devices to progress
 * inputs and passes each input through a SeenDeviceSetHolder. It then sends one request unless the
 * list is empty. The polling state comes from device progress responses, and other responses keep
 * the current state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.toProgressInput
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class DeviceInstallationPollerWrapper(
  sharedInstallingCamerasHelper: SharedInstallingCamerasHelper
) : InstallationPollerWrapper(sharedInstallingCamerasHelper) {

    /**
     * A single instance lives as long as the wrapper, so applyDeviceInstallFlag uses the same
     * holder on every poll.
     */
    private val sentInstallDeviceFlagMap = SeenDeviceSetHolder()

    /**
     * Only device progress requests belong to this wrapper; camera progress requests belong to
     * CameraInstallationPollerWrapper.
     */
    override fun <T : BaseRequest<*>?> isAssociatedRequest(request: T) =
        request is GetDeviceInstallationProgressRequest

    /**
     * When there are no pending devices, takeIf yields null, so nothing is logged or sent on that
     * poll.
     */
    override fun performBehavior() {
        sharedInstallingCamerasHelper.pendingDevices
            .map { it.toProgressInput() }
            .map(sentInstallDeviceFlagMap::applyDeviceInstallFlag)
            .takeIf(List<DeviceProgressInput>::isNotEmpty)
            ?.also { BaseLogger.pd("Sending GetDeviceInstallationProgressRequest for ${it.map { input -> input.identifier }}") }
            ?.also(configureClient::sendGetDeviceInstallationProgressRequest)
    }

    /**
     * Works like the camera wrapper: a response that is not a device progress response leaves the
     * state unchanged.
     */
    override fun <T : BaseResponse> getPollingStateFromResponse(response: T) =
        (response as? GetDeviceInstallationProgressResponse)?.extractPollingState()
            ?: poller.currentState
}
