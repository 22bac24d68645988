/*
 * Holds the parsed result of updating safety button device locations, wrapping one alarm response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSafetyButtonDeviceLocationsResponse(
		val noonlightAlarm: SafetyButtonAlarmResponse = SafetyButtonAlarmResponse()
) : SafetyButtonResponse()
