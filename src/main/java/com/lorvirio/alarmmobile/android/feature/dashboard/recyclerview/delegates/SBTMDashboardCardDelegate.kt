/*
 * Declares no relevant requests, and returns a new empty HashSet on each call.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

internal class SBTMDashboardCardDelegate : DashboardCardDelegate() {
    override fun getRelevantRequests() = HashSet<String>()
}
