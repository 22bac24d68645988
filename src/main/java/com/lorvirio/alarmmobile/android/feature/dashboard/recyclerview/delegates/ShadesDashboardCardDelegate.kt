/*
 * Declares no relevant requests, so the set it returns is always empty.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

internal class ShadesDashboardCardDelegate : DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String> = emptySet()
}
