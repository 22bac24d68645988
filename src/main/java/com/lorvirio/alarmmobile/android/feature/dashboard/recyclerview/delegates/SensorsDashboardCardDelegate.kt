/*
 * Declares only the sensor status item list request as relevant, by canonical class name, and
 * overrides nothing else from DashboardCardDelegate.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

internal class SensorsDashboardCardDelegate: DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        GetSensorStatusItemListRequest::class.java.canonicalName
    )
}
