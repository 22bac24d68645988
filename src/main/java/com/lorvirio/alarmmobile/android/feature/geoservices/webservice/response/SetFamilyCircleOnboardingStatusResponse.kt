/*
 * Reads the isOnboarded JSON key into onboardingStatus as an Int that starts at 0. @JsonClass has
 * Moshi generate the adapter.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetFamilyCircleOnboardingStatusResponse : BaseResponse() {
    @Json(name = "isOnboarded")
    var onboardingStatus: Int = 0
}
