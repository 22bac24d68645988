/*
 * An empty BaseResponse subclass; its @JsonClass annotation asks Moshi for a dedicated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ArmRulesResponse : BaseResponse()
