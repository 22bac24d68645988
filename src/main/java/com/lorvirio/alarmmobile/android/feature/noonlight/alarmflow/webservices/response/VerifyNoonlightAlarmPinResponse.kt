/*
 * Declares a response type with no members beyond SafetyButtonResponse, marked so Moshi uses a
 * dedicated adapter for it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyNoonlightAlarmPinResponse : SafetyButtonResponse()
