/*
 * Fetches device-name validation regex info by building one request per call and waiting for its
 * response through the base class's coroutine response handler. isUpdateRelevant lets the shared
 * client machinery send only that request type's updates to this client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceNameValidationRegExInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceNameValidationRegExInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

internal class NameDeviceValidationRegexInfoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener), NameDeviceValidationRegexInfoClient {

    /**
     * A null class name never matches, so it returns false.
     */
    override fun isUpdateRelevant(requestClass: String?): Boolean {
        return requestClass == GetDeviceNameValidationRegExInfoRequest::class.java.canonicalName
    }

    /**
     * The partner id goes into the request's modelName field and the selected customer id into
     * requestId. The call suspends until coroutinesSyncResponseHandler returns the response for
     * this request.
     */
    override suspend fun doGetDeviceNameValidationRegExInfoRequest(partnerId: String) : GetDeviceNameValidationRegExInfoResponse {
        val deviceNameValidationRegExInfoRequest = GetDeviceNameValidationRegExInfoRequest(
            requestId = mAppNetworkInterface.selectedCustomerId,
            modelName = partnerId
        )

        return coroutinesSyncResponseHandler.getResponse(deviceNameValidationRegExInfoRequest)
    }
}
