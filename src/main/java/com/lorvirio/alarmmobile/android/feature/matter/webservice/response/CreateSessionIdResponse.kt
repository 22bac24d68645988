/*
 * Holds a session id, an integer timeout and an internal flag read from JSON keys of the same
 * names, plus the inherited BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSessionIdResponse(
    @Json(name = "sessionId")
    val sessionId: String,
    @Json(name = "asyncMessageTimeoutSeconds")
    val asyncMessageTimeoutSeconds: Int,
    @Json(name = "isInternal")
    val isInternal: Boolean,
) : BaseResponse()
