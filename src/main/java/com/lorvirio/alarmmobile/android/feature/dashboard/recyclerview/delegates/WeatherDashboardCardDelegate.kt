/*
 * Dashboard card delegate that reports no relevant requests and always returns the same empty set.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class WeatherDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = emptySet<String>()

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
