/*
 * Holds the reply to an AI feedback request; Moshi generates its adapter, and each of rq, rate and
 * status falls back to a default when its key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiFeedbackResponse(
    @Json(name = "rq") val rq: Int = -1,
    @Json(name = "rate") val rate: Boolean = false,
    @Json(name = "status")val status: String = "",
) : BaseResponse()
