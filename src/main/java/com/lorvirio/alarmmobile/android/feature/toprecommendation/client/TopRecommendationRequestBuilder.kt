/*
 * Creates new request objects for the client and, through its base class, the listeners that go
 * with them.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

internal class TopRecommendationRequestBuilder : BaseMicroApiRequestListenerBuilder() {

    fun buildTopRecommendationCardInfoRequest(): GetTopRecommendationCardInfoRequest {
        return GetTopRecommendationCardInfoRequest()
    }

    /**
     * Each call returns a new request, and the three ids go to the request constructor in the
     * order received, with no checks on their values.
     */
    fun buildRecommendedItemActionRequest(recommendedActionId: Int, actionId: Int,
                                          actionOption: Int): RecommendedItemActionRequest {
        return RecommendedItemActionRequest(recommendedActionId, actionId, actionOption)
    }
}
