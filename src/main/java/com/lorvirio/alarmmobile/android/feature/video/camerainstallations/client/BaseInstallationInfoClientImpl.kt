/*
 * Builds camera and device installation-info requests, each stamped with the currently selected
 * customer ID, and awaits their responses through coroutinesSyncResponseHandler. Both methods
 * suspend and return the response to the caller directly; they do not queue the request and return
 * early. isUpdateRelevant matches only the canonical names of the two request classes built here.
 * A new request type sent from this class will not match until its class is added to
 * relevantRequests.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceInformation
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class BaseInstallationInfoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener),
    BaseInstallationInfoClient {

    /**
     * Holds the canonical class names that are compared with the requestName strings passed to
     * isUpdateRelevant.
     */
    private val relevantRequests = listOf(
        GetDeviceInstallationInfoRequest::class.java.canonicalName,
        GetCameraInstallationInfoRequest::class.java.canonicalName
    )

    override fun isUpdateRelevant(requestName: String) = relevantRequests.contains(requestName)

    /**
     * with(deviceInformation) lets the constructor arguments read the device's properties
     * directly. The customer ID is read from mAppNetworkInterface on each call, so it is whichever
     * customer is selected when the call is made.
     */
    override suspend fun sendGetCameraInstallationInfoRequest(
        deviceInformation: DeviceInformation
    ): GetCameraInstallationInfoResponse =
        coroutinesSyncResponseHandler.getResponse(
            with(deviceInformation) {
                // The arguments are positional and must follow the constructor's order: customer
                // ID, name, install method, model, staging flag, static-network-info flag, then
                // wifi info.
                GetCameraInstallationInfoRequest(
                    mAppNetworkInterface.selectedCustomerId,
                    deviceName,
                    installMethod,
                    deviceModel,
                    pointToStaging,
                    includeStaticNetworkInfo,
                    wifiInfo
                )
            }
        )

    /**
     * deviceId and groupId are passed through unchanged, after the selected customer ID.
     */
    override suspend fun sendGetDeviceInstallationInfoRequest(
        deviceId: String,
        groupId: String
    ): GetDeviceInstallationInfoResponse =
        coroutinesSyncResponseHandler.getResponse(
            GetDeviceInstallationInfoRequest(mAppNetworkInterface.selectedCustomerId, deviceId, groupId)
        )
}
