/*
 * Holds a customer's camera arming counts, arming status and next event, each with a default when
 * the key is absent. The BaseResponse fields are not part of the data-class equality, which covers
 * only constructor properties.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCustomerArmingStateResponse(
    @Json(name = "NumberOfArmedCameras") val numberOfArmedCameras: Int = 0,
    @Json(name = "TotalArmingCameras") val totalArmingCameras: Int = 0,
    @Json(name = "ArmingStatus") val armingStatus: Int = 0,
    @Json(name = "NextEvent") val nextEvent: RvmArmingEvent = RvmArmingEvent()
):BaseResponse() {
    /**
     * Takes only totalArmingCameras from the dashboard response; the other three properties keep
     * their defaults.
     */
    constructor(
        dashboardResponse: GetDashboardResponse
    ) : this(
        totalArmingCameras = dashboardResponse.totalArmingCameras
    )

    companion object
}
