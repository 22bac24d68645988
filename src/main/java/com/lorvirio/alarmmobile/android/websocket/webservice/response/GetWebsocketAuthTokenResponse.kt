package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response from the GetWebsocketAuthToken web service, with the websocket auth token, its version and the endpoint
 */
@JsonClass(generateAdapter = true)
data class GetWebsocketAuthTokenResponse(
    @Json(name = "AuthToken") val authToken: String? = null,
    @Json(name = "AuthTokenVersion") val authTokenVersion: String? = null,
    @Json(name = "EndPoint") val endpoint: String? = null
) : BaseResponse()
