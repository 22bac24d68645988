/*
 * Implements the switch client on AlarmClientImpl, building every request through an injectable
 * request provider instead of constructing it directly. The list fetch suspends and returns its
 * response through the inherited coroutine handler. On/off commands are queued with a listener
 * from the listener provider, which gets the network interface and the device ID. Update relevance
 * comes from matching the service name against the two request classes' canonical names.
 */
package com.lorvirio.alarmmobile.android.feature.switches.client

import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.GetSwitchesListRequest
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.OnOffSwitchesRequest
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.SwitchesRequestListenerProvider
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.SwitchesRequestProvider
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Both providers default to empty anonymous objects, so the interfaces' own default methods build
 * the requests and listeners unless callers pass other implementations.
 */
class SwitchClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener,
                       private val switchesRequestProvider: SwitchesRequestProvider = object : SwitchesRequestProvider {},
                       private val switchesRequestListenerProvider: SwitchesRequestListenerProvider = object : SwitchesRequestListenerProvider {})
    : AlarmClientImpl(application, requestProcessor, listener), SwitchClient {
    override fun isUpdateRelevant(serviceName: String?): Boolean {
        // Matching uses canonical class names, so moving or renaming either request class changes
        // the string that matches; a null service name never matches.
        return serviceName == GetSwitchesListRequest::class.java.canonicalName ||
                serviceName == OnOffSwitchesRequest::class.java.canonicalName
    }

    // Narrows the interface's nullable return type to non-null; the value is whatever the
    // inherited handler produces for this request.
    override suspend fun doGetSwitchesResponse(customerId: Int, isSendRefresh: Boolean, isItemTypeResult: Boolean): GetSwitchesListResponse {
        val request = switchesRequestProvider
                .getGetSwitchesListRequest(customerId, isSendRefresh, isItemTypeResult)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override fun sendTurnOnOffSwitchRequest(customerId: Int, deviceId: Int, switchIDs: List<Int>) {
        val request = switchesRequestProvider.getOnOffSwitchesRequest(customerId, switchIDs, deviceId)
        // The listener gets the same request instance and the device ID, which ties the callback
        // to this particular command.
        queueBaseModelRequest(request, switchesRequestListenerProvider.getOnOffSwitchesListRequestListener(
                request, mAppNetworkInterface, deviceId
        ))
    }
}
