package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the response from the webservice call to get the ButterflyMX Authorization and Refresh token.
 */
@JsonClass(generateAdapter = true)
class GetButterflyMXTokensResponse(
        @Json(name = "AccessToken")
        val accessToken : String,

        @Json(name = "RefreshToken")
        val refreshToken: String
): BaseResponse()
