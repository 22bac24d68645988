package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A representation of an emergency contact as received from the webservices.
 */
@JsonClass(generateAdapter = true)
data class SafetyButtonEmergencyContact(@Json(name = "id") var id: Int? = null,
                                        @Json(name = "name") var name: String = "",
                                        @Json(name = "number") var phoneNumber: String = "",
                                        @Json(name = "phoneNumberInternationalFormat") var phoneNumberInternationalFormat: String = "",
                                        @Json(name = "phoneNumberCountryId") var phoneNumberCountryId: Int = -1,
                                        @Json(name = "isPrimary") var isPrimary: Boolean = true)
