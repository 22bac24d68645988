/*
 * Watches drone state requests for the drone dashboard card and adds no behaviour beyond the base
 * delegate.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class DroneDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * Canonical names can be null, which is why the set's element type is nullable.
     */
    override fun getRelevantRequests(): Set<String?> = hashSetOf(
        GetDroneStateRequest::class.java.canonicalName
    )
}
