/*
 * Watches the gates list request for the gates card and adds no other behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * Class handles logic related to the Gates Card.
 */
class GatesDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * A single canonical class name; the name can be null, so the element type is nullable.
     */
    override fun getRelevantRequests(): Set<String?> = hashSetOf(
        GatesListRequest::class.java.canonicalName
    )
}
