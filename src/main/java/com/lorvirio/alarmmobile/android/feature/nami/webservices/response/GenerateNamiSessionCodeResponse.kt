package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * expiresIn has no default, so a response lacking it fails to parse; code and url may be absent.
 */
@JsonClass(generateAdapter = true)
data class GenerateNamiSessionCodeResponse(
    /** The session code, if any. */
    @Json(name = "code") val code: String?,
    /** Expiration length of the session code. */
    @Json(name = "expiresIn") val expiresIn: Int,
    /** The session URL, if any. */
    @Json(name = "url") val url: String?
) : BaseResponse()
