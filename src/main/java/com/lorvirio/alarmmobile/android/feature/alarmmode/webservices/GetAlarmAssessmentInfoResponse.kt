/*
 * Holds the alarm assessment payload that Moshi maps from the "AlarmAssessmentInfo" key. It can
 * also be built from a GetDashboardResponse, so dashboard data takes the same shape.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAlarmAssessmentInfoResponse(
    @Json(name = "AlarmAssessmentInfo")
    @field:Json(name = "AlarmAssessmentInfo")
    var alarmAssessmentInfo: AlarmAssessmentInfo? = AlarmAssessmentInfo(),
) : BaseResponse() {

    constructor(getDashboardResponse: GetDashboardResponse) : this(
        getDashboardResponse.alarmAssessmentInfo
    ) {
        // Copies the success and token status, which the primary constructor leaves at
        // BaseResponse defaults.
        isSuccess = getDashboardResponse.isSuccess
        tokenStatus = getDashboardResponse.tokenStatus
        alarmAssessmentInfo = getDashboardResponse.alarmAssessmentInfo
    }
}
