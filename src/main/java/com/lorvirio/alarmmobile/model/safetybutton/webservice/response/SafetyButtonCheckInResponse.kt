/*
 * Check-in record parsed by Moshi, where the JSON key checkinId maps to checkInId; properties
 * without defaults must be present or parsing fails.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyButtonCheckInResponse(
    @Json(name = "checkinId") val checkInId: Int,
    val description: String = "",
    val date: String,
    val time: String,
    val status: Int = 0,
    val includeEmergencyContacts: Boolean,
    val scheduledDateTime: String
)
