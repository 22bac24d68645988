package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * Dashboard card delegate with no relevant requests; each call returns one stored empty set.
 */
class WellnessDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = emptySet<String>()

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
