/*
 * Returns the supported-country list, reading a cached supported-countries response first and
 * requesting it through the client only when the cache yields nothing.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

class FetchSupportedCountriesUseCase {
    suspend fun run(application: AlarmApplication, noonlightClient: NoonlightClient?): List<CountryInfoItem> {
        // attempt to fetch countries using cached response
        var countriesInfoList = application.getCachedResponse(GetSupportedCountriesResponse::class.java)?.countriesInfoList.orEmpty()
        // An empty cached list counts as a cache miss, so a cached response with zero countries
        // still leads to the request.
        if (countriesInfoList.isNotEmpty()) {
            return countriesInfoList
        } else {
            // retry fetching countries info list
            return noonlightClient
                ?.run {
                    // Unlike the countries-info lookup, no customer id is passed; a null client,
                    // response or list all end as an empty list.
                    doGetSupportedCountries()?.countriesInfoList.orEmpty()
                }
                .orEmpty()

        }
    }
}
