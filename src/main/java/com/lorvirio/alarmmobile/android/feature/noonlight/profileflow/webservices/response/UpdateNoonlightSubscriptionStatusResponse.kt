/*
 * Response type that adds no properties to SafetyButtonResponse, so only the inherited fields
 * carry data.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateNoonlightSubscriptionStatusResponse : SafetyButtonResponse()
