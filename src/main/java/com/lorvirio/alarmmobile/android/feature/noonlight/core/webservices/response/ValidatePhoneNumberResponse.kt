/*
 * Adds one Boolean, showPhoneNumberConfirmationScreen, which defaults to false when the JSON omits
 * it, to the fields inherited from SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ValidatePhoneNumberResponse(val showPhoneNumberConfirmationScreen: Boolean = false)
    : SafetyButtonResponse()
