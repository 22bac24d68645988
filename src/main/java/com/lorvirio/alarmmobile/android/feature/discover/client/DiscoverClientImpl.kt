/*
 * Implements the Discover client on top of AlarmClientImpl. Each queueing method asks
 * DiscoverRequestBuilder for a request object, builds a micro-API listener for it bound to
 * mAppNetworkInterface, and passes both to queueBaseRequest. The suspending more-content call
 * builds the same request but awaits its response through coroutinesSyncResponseHandler instead of
 * queueing it. isUpdateRelevant tells the base client which finished requests belong here, by
 * matching the canonical class names of the three request types.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetDiscoverDashboardRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetMoreDiscoverContentRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetUpsellShoppingCartRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DiscoverClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), DiscoverClient {

    /**
     * Returns true only for the three Discover request classes; a null or any other class name
     * gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetDiscoverDashboardRequest::class.java.canonicalName,
            GetMoreDiscoverContentRequest::class.java.canonicalName,
            GetUpsellShoppingCartRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    private val requestBuilder = DiscoverRequestBuilder()

    override fun doGetDiscoverDashboardRequest() {
        val request = requestBuilder.buildDiscoverDashboardRequest()
        val listener = requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface)
        queueBaseRequest(request, listener)
    }

    override fun doGetMoreDiscoverContentRequest(lastArticleId: String, page: Int) {
        val request = requestBuilder.buildGetMoreDiscoverContentRequest(lastArticleId, page)
        val listener = requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface)
        queueBaseRequest(request, listener)
    }

    /**
     * Awaits and returns the response directly instead of queueing it with a listener. It builds
     * the same request type as doGetMoreDiscoverContentRequest, so both paths send the same
     * lastArticleId and page.
     */
    override suspend fun doGetMoreDiscoverContent(lastArticleId: String, page: Int): GetMoreDiscoverContentResponse {
        val getMoreDiscoverContentRequest = requestBuilder.buildGetMoreDiscoverContentRequest(lastArticleId, page)
        return coroutinesSyncResponseHandler.getMicroApiResponse<GetMoreDiscoverContentResponse>(getMoreDiscoverContentRequest)
    }

    override fun doGetUpsellShoppingCartRequest() {
        val request = requestBuilder.buildGetUpsellShoppingCartRequest()
        val listener = requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface)
        queueBaseRequest(request, listener)
    }
}
