/*
 * Response to a smart arming rule state update, adding the IsFeatureEnabled flag, false until
 * parsed, to the fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateSmartArmingRuleStateResponse : BaseResponse() {
    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled: Boolean = false
}
