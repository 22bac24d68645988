/*
 * Holds the RTS list reply: whether the mobile app card should show, plus the sensor items, with
 * Moshi mapping the capitalised JSON keys onto these properties. As a DashboardCardResponse it
 * reports card data exactly when that flag is true, and the secondary constructor builds the same
 * shape from a GetDashboardResponse.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRTSListResponse(
    @Json(name = "ShowRemoteTempSensorMobileAppCard")
    val shouldShowRtsMobileAppCard: Boolean,
    @Json(name = "RemoteTemperatureSensors")
    val rtsList: List<RemoteTemperatureSensorItem>
) : BaseResponse(), DashboardCardResponse {
    override fun hasDashboardCardData(): Boolean {
        return shouldShowRtsMobileAppCard
    }

    constructor(dashboardResponse: GetDashboardResponse) : this(
        dashboardResponse.showRemoteTempSensorMobileAppCard(),
        dashboardResponse.remoteTemperatureSensorItems
    )
}
