/*
 * Micro API client for intercom calls. The contact list is fetched as a suspending request whose
 * response is returned to the caller. Accept, buzz, decline and end call requests are queued
 * without a caller-supplied listener, each through queueMicroApiRequest, which attaches a
 * BaseMicroApiRequestListener built from the constructor's network interface and request
 * processor. isUpdateRelevant accepts only the device list and contact list request types.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomAcceptCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomBuzzCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomDeclineCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomEndCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class IntercomMicroApiClientImpl(
    private val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener),
    IntercomMicroApiClient {

    /**
     * Matches by canonical class name; a null or any other type falls to the else branch and gives
     * false.
     */
    override fun isUpdateRelevant(requestType: String?): Boolean {
        return when(requestType) {
            GetIntercomDeviceListRequest::class.java.canonicalName,
            GetIntercomContactListRequest::class.java.canonicalName -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override suspend fun doGetIntercomContactListCoroutineRequest(): GetIntercomContactListResponse {
        // Always sent with allUnits false; this path gives callers no way to ask for all units.
        val request = GetIntercomContactListRequest(allUnits = false)
        // Uses the micro API variant of the inherited coroutine handler.
        return coroutinesSyncResponseHandler.getMicroApiResponse(request)
    }

    /**
     * Only this call and the buzz call carry the mobile device uid; decline and end send just the
     * intercom id.
     */
    fun doAcceptCallRequest(intercomId: Long, mobileDeviceUid: String) {
        val request = IntercomAcceptCallRequest(
            intercomId = intercomId,
            mobileDeviceUid = mobileDeviceUid
        )
        queueMicroApiRequest(request)
    }

    /**
     * Parameters are renamed on the way: intercomId becomes resourceIdentifier, enableAnnouncement
     * becomes buzzOpen and mobileDeviceUid becomes deviceUid.
     */
    fun doBuzzCallRequest(intercomId: Long, enableAnnouncement: Boolean, mobileDeviceUid: String) {
        val request = IntercomBuzzCallRequest(
            resourceIdentifier = intercomId,
            buzzOpen = enableAnnouncement,
            deviceUid = mobileDeviceUid
        )
        queueMicroApiRequest(request)
    }

    fun doDeclineCallRequest(intercomId: Long) {
        val request = IntercomDeclineCallRequest(intercomId = intercomId)
        queueMicroApiRequest(request)
    }

    fun doEndCallRequest(intercomId: Long) {
        val request = IntercomEndCallRequest(intercomId = intercomId)
        queueMicroApiRequest(request)
    }

    /**
     * Generic over the response type, so every call request shares one listener setup; callers
     * cannot attach their own listener here.
     */
    private fun <T : BaseResponse> queueMicroApiRequest(microApiRequest: MicroApiRequest<T>) {
        queueBaseRequest(
            microApiRequest,
            BaseMicroApiRequestListener(
                request = microApiRequest,
                appNetworkInterface = appNetworkInterface,
                requestProcessor = requestProcessor
            )
        )
    }
}
