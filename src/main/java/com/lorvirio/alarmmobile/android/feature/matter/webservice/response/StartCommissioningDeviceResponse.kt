package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response received for a StartCommissioning request.
 */
@JsonClass(generateAdapter = true)
data class StartCommissioningDeviceResponse(
    @Json(name = "sessionId") val sessionId: String,
    @Json(name = "fabricId") val fabricId: String,
    @Json(name = "nodeId") val nodeId: String,
): BaseResponse()
