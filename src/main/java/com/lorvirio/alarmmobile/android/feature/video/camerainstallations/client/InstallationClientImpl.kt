/*
 * Queues camera-installation web requests for the selected customer and tells the shared client
 * base which finished requests concern it. It extends AlarmClientImpl, so sending goes through
 * queueBaseModelRequest and results reach the listener given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.ValidateCameraNameRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

internal class InstallationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), InstallationClient {

    /**
     * Matches on canonical class name, so only these three request types count as updates here;
     * any other name, a subclass's included, gives false.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return requestClass == GetCameraInstallationInfoRequest::class.java.canonicalName ||
                requestClass == GetDeviceInstallationInfoRequest::class.java.canonicalName ||
                requestClass == ValidateCameraNameRequest::class.java.canonicalName
    }

    /**
     * The customer id is read at send time, so the request targets whichever customer is selected
     * when this is called.
     */
    override fun sendValidateCameraNameRequest(deviceModel: String, deviceName: String) {
        queueBaseModelRequest(
            ValidateCameraNameRequest(
                mAppNetworkInterface.selectedCustomerId, deviceModel, deviceName
            )
        )
    }
}
