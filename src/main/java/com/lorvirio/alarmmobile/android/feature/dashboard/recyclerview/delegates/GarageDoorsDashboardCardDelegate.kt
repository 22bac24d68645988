/*
 * Watches the garage door list and open/close requests for the garage doors card and adds no other
 * behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * Class handles logic related to the Garage Doors Card.
 */
class GarageDoorsDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * A set of canonical class names of the two garage request types.
     */
    override fun getRelevantRequests(): Set<String?> = hashSetOf(
        GarageDoorsListRequest::class.java.canonicalName,
        OpenCloseGarageDoorsRequest::class.java.canonicalName
    )
}
