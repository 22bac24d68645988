/*
 * Models one country entry read from the keys id, name, code and phonePrefix; a missing key falls
 * back to -1 or an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryInfoItem(
    @Json(name = "id") val countryId: Int = -1,
    @Json(name = "name") val countryName: String = "",
    @Json(name = "code") var countryCode: String = "",
    @Json(name = "phonePrefix") val phonePrefix: String = ""
) : BaseResponse()
