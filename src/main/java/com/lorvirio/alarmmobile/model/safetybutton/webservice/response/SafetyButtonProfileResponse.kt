/*
 * Describes the safety button profile JSON as a data class whose adapter Moshi generates. Any key
 * missing from the JSON takes the default given here, such as an empty string, 0, -1 or the status
 * code of NOT_SET. emergencyContacts is the only var, so the list can be reassigned after parsing.
 * The JSON key "checkinSnoozeDuration" differs in case from its property.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyButtonProfileResponse(
    @Json(name = "phoneNumber") val phoneNumber: String = "",
    @Json(name = "loginId") val loginId: Int = 0,
    @Json(name = "status") val status: Int = SafetyButtonAccountStatusEnum.NOT_SET.statusCode,
    @Json(name = "firstName") val firstName: String = "",
    @Json(name = "lastName") val lastName: String = "",
    @Json(name = "pin") val pin: String = "",
    @Json(name = "deviceUid") val deviceUid: String = "",
    @Json(name = "phoneNumberInternationalFormat") val phoneNumberInternationalFormat: String = "",
    @Json(name = "phoneNumberCountryId") val phoneNumberCountryId: Int = -1,
    @Json(name = "emergencyContacts") var emergencyContacts: List<SafetyButtonEmergencyContact> = listOf(),
    @Json(name = "checkinSnoozeDuration") val checkInSnoozeDuration: Int = 0
)
