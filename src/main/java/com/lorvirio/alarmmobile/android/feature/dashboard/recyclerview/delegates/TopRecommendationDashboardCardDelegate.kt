/*
 * Dashboard card delegate for the top recommendation card that only declares its relevant
 * requests: the card info fetch and the recommended item action.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class TopRecommendationDashboardCardDelegate : DashboardCardDelegate() {

    /**
     * Entries are canonical class names, and the set stays fixed for the delegate's lifetime.
     */
    private val relevantRequests = hashSetOf(
        GetTopRecommendationCardInfoRequest::class.java.canonicalName,
        RecommendedItemActionRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
