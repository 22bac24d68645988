/*
 * Holds the AlarmRecapTriggerInfo payload together with the shared status fields inherited from
 * BaseResponse, and Moshi maps it through GetAlarmRecapTriggerDataResponseJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAlarmRecapTriggerDataResponse(@Json(name = "AlarmRecapTriggerInfo") val alarmRecapTriggerInfo: AlarmRecapTriggerInfo) :
        BaseResponse()
