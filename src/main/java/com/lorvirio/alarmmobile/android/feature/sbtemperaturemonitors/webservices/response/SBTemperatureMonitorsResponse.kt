/*
 * Holds the temperature sensor items read from the SBTemperatureSensors key, along with the common
 * fields inherited from BaseResponse. It reports card data only when that list is non-null and
 * non-empty. A second constructor builds it from a dashboard response by reusing that response's
 * own sensor list.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SBTemperatureMonitorsResponse(
        @param:Json(name = "SBTemperatureSensors") val sbTemperatureMonitorItems: List<RemoteTemperatureSensorItem>?
) : BaseResponse(), DashboardCardResponse {

    override fun hasDashboardCardData() = !sbTemperatureMonitorItems.isNullOrEmpty()

    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.sbTemperatureMonitorItems)
}
