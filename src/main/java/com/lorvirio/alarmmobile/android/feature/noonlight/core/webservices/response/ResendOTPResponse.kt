/*
 * Declares no properties of its own, so its JSON shape is whatever SafetyButtonResponse defines.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResendOTPResponse: SafetyButtonResponse()
{

}
