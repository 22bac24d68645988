/*
 * Holds the noise sensors list, filled by a generated Moshi adapter from the "NoiseSensorsList"
 * field or copied from a dashboard response. It tells the dashboard whether the card has data to
 * show.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoiseSensorsListResponse(
    @Json(name = "NoiseSensorsList") val noiseMonitors: List<NoiseSensorItem> = emptyList()
) : DashboardCardResponse, BaseResponse() {
    /**
     * If the dashboard response has no noise monitor list, the result gets an empty one.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.noiseMonitors ?: emptyList())

    /**
     * An empty list means the card has no data.
     */
    override fun hasDashboardCardData(): Boolean = noiseMonitors.isNotEmpty()
}
