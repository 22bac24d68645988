package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * Response holding the created Noonlight alarm.
 */
@JsonClass(generateAdapter = true)
class CreateSafetyButtonAlarmResponse(val noonlightAlarm: SafetyButtonAlarmResponse = SafetyButtonAlarmResponse()) :
    SafetyButtonResponse()
