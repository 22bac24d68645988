/*
 * Carries the severe weather alert payload on top of the shared BaseResponse fields, built either
 * from JSON through its Moshi adapter or from a dashboard response that nests one.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSevereWeatherAlertResponse(

        @Json(name = "SevereWeatherAlertData")
        var severeWeatherAlertData: SevereWeatherAlertData = SevereWeatherAlertData())

    : BaseResponse() {

    /**
     * Uses an empty SevereWeatherAlertData when the dashboard has no alert response, so the result
     * always has data; BaseResponse fields other than the two copied below keep their defaults.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(
        severeWeatherAlertData = dashboardResponse.severeWeatherAlertResponse?.severeWeatherAlertData ?: SevereWeatherAlertData()
    ) {
        // Copy the success flag and token status from the dashboard response
        isSuccess = dashboardResponse.isSuccess
        tokenStatus = dashboardResponse.tokenStatus
    }
}
