/*
 * Implements the suspending summary client on top of the shared client base. getDocumentsSummary
 * asks the injected request builder for a summary request, hands it to the coroutine response
 * handler and suspends until the parsed response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class CardHomeDocumentClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler,
    private val requestBuilder: HomeDocumentRequestBuilder
) :
    AlarmClientImpl(
        appNetworkInterface,
        requestProcessor,
        listener,
        coroutinesSyncResponseHandler
    ), CardHomeDocumentClient {

    @Throws(Exception::class)
    override suspend fun getDocumentsSummary(): HomeDocumentSummaryResponse {
        // Nothing here catches, so any exception from the handler reaches the caller, as the
        // Throws annotation declares.
        return coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.provideHomeDocumentSummaryRequest())
    }

    /**
     * Returns false for every request name, so this client marks no request name as relevant.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean = false
}
