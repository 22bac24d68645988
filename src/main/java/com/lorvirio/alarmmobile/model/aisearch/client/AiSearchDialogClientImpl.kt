/*
 * Implements the search client on top of AlarmClientImpl: the injected builder wraps the model in
 * a SearchRequest, which the inherited coroutine response handler sends and parses into a
 * SearchResponse.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.request.SearchRequest
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class AiSearchDialogClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestBuilder: SearchRequestBuilder = SearchRequestBuilder()
) : AlarmClientImpl(
    appNetworkInterface,
    requestProcessor,
    listener
), AiSearchDialogClient {
    /**
     * Only an update whose class name equals SearchRequest's canonical name counts as relevant
     * here; any other name, including null, gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == SearchRequest::class.java.canonicalName
    }

    override suspend fun doSearchRequest(model: SearchModel): SearchResponse {
        val request = requestBuilder.buildSearchRequest(model)
        // Suspends until the inherited handler returns the response for this request.
        return getCoroutinesSyncResponseHandler().getMicroApiResponse(request)
    }
}
