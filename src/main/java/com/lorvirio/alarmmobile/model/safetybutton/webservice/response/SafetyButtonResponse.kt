/*
 * Carries a status message and an id, each empty when absent, on top of BaseResponse; open, so
 * subclasses are allowed.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class SafetyButtonResponse(
    val statusMessage: String = "",
    val id: String = ""
) : BaseResponse()
