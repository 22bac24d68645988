/*
 * Holds subscription counts and a profile list read from JSON by its Moshi adapter, on top of the
 * fields it inherits from SafetyButtonResponse; a missing noonlightProfiles key yields an empty
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoonlightSubscriptionsResponse(
    val allowedSubscriptions: Int,
    val activeUsers: Int,
    val inactiveUsers: Int,
    val noonlightProfiles: List<SafetyButtonProfileResponse> = listOf()
) : SafetyButtonResponse()
