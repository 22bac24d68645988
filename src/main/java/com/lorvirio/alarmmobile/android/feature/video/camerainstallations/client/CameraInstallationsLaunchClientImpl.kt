/*
 * Queues the two requests used when launching camera installation, each tagged with the selected
 * customer ID, and claims updates for those two request types only. These methods return Unit, so
 * callers do not receive a response from the calls themselves.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedCameraModelsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CameraInstallationsLaunchClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, requestProcessor, listener),
    CameraInstallationsLaunchClient {

    override fun sendGetAllUninstalledDevicesRequest(videoDeviceTypes: List<Int>) =
        queueBaseModelRequest(
            GetAllUninstalledDevicesInCurrentNetworkRequest(
                mAppNetworkInterface.selectedCustomerId,
                videoDeviceTypes)
        )

    /**
     * Always passes an empty list as the second argument, so modelName is the only input that
     * varies with the caller.
     */
    override fun sendGetAuthorizedCameraModelsRequest(modelName: String) =
        queueBaseModelRequest(
            GetAuthorizedCameraModelsRequest(
                mAppNetworkInterface.selectedCustomerId,
                emptyList(),
                modelName
            )
        )

    /**
     * Compares exact canonical class names, so any other name, including the name of a subclass of
     * either request, is rejected.
     */
    override fun isUpdateRelevant(requestName: String): Boolean =
        requestName == GetAllUninstalledDevicesInCurrentNetworkRequest::class.java.canonicalName ||
            requestName == GetAuthorizedCameraModelsRequest::class.java.canonicalName
}
