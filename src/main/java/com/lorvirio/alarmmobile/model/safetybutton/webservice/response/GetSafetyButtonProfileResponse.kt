package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * A missing profile list decodes as empty rather than failing.
 */
@JsonClass(generateAdapter = true)
data class GetSafetyButtonProfileResponse(
  val noonlightProfiles: List<SafetyButtonProfileResponse> = emptyList(),
) : SafetyButtonResponse() {
  /**
   * The first profile, or null if there is none.
   */
  val profile: SafetyButtonProfileResponse?
    get() = noonlightProfiles.firstOrNull()
}
