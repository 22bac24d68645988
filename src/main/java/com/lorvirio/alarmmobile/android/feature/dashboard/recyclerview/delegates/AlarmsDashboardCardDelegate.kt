/*
 * Declares the security-system list request, by its class's canonical name, as the single request
 * relevant to the alarms dashboard card.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class AlarmsDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        SecuritySystemListRequest::class.java.canonicalName)

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
