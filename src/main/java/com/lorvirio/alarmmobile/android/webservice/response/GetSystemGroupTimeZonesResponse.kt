/*
 * Moshi model carrying time zone names as strings, which stays an empty list when the TimeZones
 * key is missing.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSystemGroupTimeZonesResponse(
    @Json(name = "TimeZones") val timeZones: List<String> = listOf()
) : BaseResponse()
