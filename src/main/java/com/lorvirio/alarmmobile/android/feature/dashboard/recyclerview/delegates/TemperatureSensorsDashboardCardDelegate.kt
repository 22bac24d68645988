/*
 * Dashboard card delegate for temperature sensors that only reports ThermostatsListRequest, by
 * canonical class name, as its one relevant request.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class TemperatureSensorsDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * Same single entry that the thermostats card also lists.
     */
    private val relevantRequests = hashSetOf(ThermostatsListRequest::class.java.canonicalName)

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
