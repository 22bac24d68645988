/*
 * Holds the list of countries from the JSON key "countries", which defaults to an empty list when
 * absent, on top of the fields it inherits from SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSupportedCountriesResponse(
    @Json(name = "countries")
    val countriesInfoList: List<CountryInfoItem> = emptyList()
) : SafetyButtonResponse()
