/*
 * Models the response that carries a required list of camera arming rules under the RulesList key,
 * on top of the shared BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingRule
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRulesArmingStateResponse(
    @Json(name = "RulesList")
    val rulesList: List<CameraArmingRule>
) : BaseResponse()
