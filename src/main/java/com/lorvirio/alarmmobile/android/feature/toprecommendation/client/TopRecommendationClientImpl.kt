/*
 * Queues the feature's two requests through the shared AlarmClientImpl machinery, pairing each
 * with a listener from TopRecommendationRequestBuilder. It also marks updates from those two
 * request classes as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

internal class TopRecommendationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestBuilder: TopRecommendationRequestBuilder,
) : AlarmClientImpl(application, requestProcessor, listener), TopRecommendationClient {

    /**
     * Matches on canonical class name, so updates for any other request, or a null name, return
     * false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return GetTopRecommendationCardInfoRequest::class.java.canonicalName == className ||
                RecommendedItemActionRequest::class.java.canonicalName == className
    }

    override fun doGetTopRecommendationCardInfoRequest() {
        val request = requestBuilder.buildTopRecommendationCardInfoRequest()
        // The listener is built from the same request object and the inherited network interface
        // before the pair is queued.
        queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doRecommendedItemActionRequest(itemId: Int, actionId: Int, actionOptionId: Int) {
        val request = requestBuilder.buildRecommendedItemActionRequest(itemId, actionId, actionOptionId)
        // The arguments pass through in order, and the builder names them differently but uses
        // them by position.
        queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
    }
}
