/*
 * Parsed reply of the GetSsoRedirectUrl action, carrying the redirect URL and the ShowPassword
 * flag, and never cached.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter falls back to the constructor defaults for any field absent from the
 * JSON.
 */
@JsonClass(generateAdapter = true)
class GetSsoRedirectUrlResponse(
    @Json(name = "RedirectUrl") val redirectUrl: String = "",
    @Json(name = "ShowPassword") val showPassword: Boolean = false
) : BaseResponse() {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
