/*
 * Carries three string settings that Moshi parses from JSON, and any key the JSON omits keeps its
 * empty-string default; the class also inherits BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetNamiSdkConfigurationResponse(
    @Json(name = "countryCode")
    val countryCode: String = "",
    @Json(name = "clientId")
    val clientId: String = "",
    @Json(name = "baseUrl")
    val baseUrl: String = ""
) : BaseResponse()
