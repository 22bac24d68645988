/*
 * Dashboard card delegate for thermostats that only declares its relevant requests: the
 * thermostats list request and the set-mode request.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class ThermostatsDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * ThermostatsListRequest is shared with the temperature sensors card, so both cards treat that
     * request as relevant.
     */
    private val relevantRequests = hashSetOf(ThermostatsListRequest::class.java.canonicalName, SetThermostatModeRequest::class.java.canonicalName)

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
