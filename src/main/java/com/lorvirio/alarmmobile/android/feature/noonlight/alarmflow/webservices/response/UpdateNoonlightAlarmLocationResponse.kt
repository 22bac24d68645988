/*
 * Models the reply to updating a Noonlight alarm's location: noonlightAlarm, which defaults to a
 * new SafetyButtonAlarmResponse(). Data-class equality and copy cover only that field, not the
 * inherited status fields.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNoonlightAlarmLocationResponse(
    val noonlightAlarm: SafetyButtonAlarmResponse = SafetyButtonAlarmResponse()
) : SafetyButtonResponse()
