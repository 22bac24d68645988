/*
 * Marks the dashboard request, by its class's canonical name, as the only request the
 * alarm-assessment dashboard card treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class AlarmAssessmentDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        DashboardRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

}
