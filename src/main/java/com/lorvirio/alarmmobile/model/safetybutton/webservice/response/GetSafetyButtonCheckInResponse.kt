/*
 * Wraps one required check-in in a safety button response that Moshi parses.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSafetyButtonCheckInResponse(
  val checkin: SafetyButtonCheckInResponse,
) : SafetyButtonResponse()
