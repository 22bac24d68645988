/*
 * Lists the cars-list request, by its class's canonical name, as the one request the cars
 * dashboard card treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class CarsDashboardCardDelegate : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        GetCarsListRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

}
