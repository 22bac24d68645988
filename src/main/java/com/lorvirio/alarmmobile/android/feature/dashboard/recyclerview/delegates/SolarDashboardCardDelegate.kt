/*
 * Declares the solar data request and the general dashboard request as relevant, both by canonical
 * class name, and overrides nothing else.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDataRequest

internal class SolarDashboardCardDelegate : DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        GetSolarDataRequest::class.java.canonicalName,
        DashboardRequest::class.java.canonicalName
    )
}
