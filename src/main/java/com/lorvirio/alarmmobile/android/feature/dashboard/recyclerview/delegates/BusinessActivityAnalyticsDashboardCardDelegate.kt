/*
 * Gives the business-activity-analytics dashboard card an empty relevant-request set, so no
 * request is marked relevant to it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class BusinessActivityAnalyticsDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = emptySet<String>()

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
