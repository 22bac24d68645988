/*
 * Declares the lights on/off-with-dimming request and the lights list request as relevant, by
 * canonical class name, and overrides nothing else from DashboardCardDelegate.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

internal class LightsDashboardCardDelegate: DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        TurnLightsOnOffWithDimmingRequest::class.java.canonicalName,
        LightsListRequest::class.java.canonicalName
    )
}
