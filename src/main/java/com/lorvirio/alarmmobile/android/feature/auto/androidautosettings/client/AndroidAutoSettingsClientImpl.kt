/*
 * Implements the Android Auto settings client on top of AlarmClientImpl. The injected request
 * builder turns a site id into an ActionSetsRequest, and the inherited coroutine response handler
 * sends it and suspends until a GetActionSetsResponse is returned. The client also tells the base
 * client which request types count as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client

import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest
import com.lorvirio.alarmmobile.android.webservice.request.DeleteActionSetRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class AndroidAutoSettingsClientImpl(
    application: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler,
    private val requestBuilder: AndroidAutoSettingsRequestBuilder
) : AlarmClientImpl(
        application,
        requestProcessor,
        listener,
        coroutinesSyncResponseHandler
    ),
    AndroidAutoSettingsClient {
    override suspend fun sendActionSetsRequest(siteId: Int): GetActionSetsResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.provideActionSetsRequest(siteId)
        )
    }

    /**
     * Matches on canonical class names, so only ActionSetsRequest and DeleteActionSetRequest
     * return true, and null or any other name returns false.
     */
    override fun isUpdateRelevant(response: String?): Boolean {
        return when (response) {
            ActionSetsRequest::class.java.canonicalName -> true
            DeleteActionSetRequest::class.java.canonicalName -> true
            else -> false
        }
    }
}
