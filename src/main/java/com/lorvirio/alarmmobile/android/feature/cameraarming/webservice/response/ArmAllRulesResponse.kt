/*
 * Adds nothing to BaseResponse; all of its JSON properties come from that base class.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArmAllRulesResponse : BaseResponse()
