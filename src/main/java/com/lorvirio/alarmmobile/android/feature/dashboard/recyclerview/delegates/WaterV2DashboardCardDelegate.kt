/*
 * Dashboard card delegate for the water card whose only behavior is naming GetWaterListRequest as
 * its relevant request.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class WaterV2DashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(GetWaterListRequest::class.java.canonicalName)

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
