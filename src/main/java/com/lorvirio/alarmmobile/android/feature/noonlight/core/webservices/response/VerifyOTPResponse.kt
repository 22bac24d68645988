/*
 * Declares VerifyOTPResponse as a SafetyButtonResponse with no members of its own, serialized
 * through Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerifyOTPResponse : SafetyButtonResponse()
