/*
 * Models the reply to cancelling a Noonlight alarm: one noonlightAlarm, which defaults to a new
 * SafetyButtonAlarmResponse(), plus the status fields it inherits from SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelNoonlightAlarmResponse(
    val noonlightAlarm: SafetyButtonAlarmResponse = SafetyButtonAlarmResponse()
) : SafetyButtonResponse()
