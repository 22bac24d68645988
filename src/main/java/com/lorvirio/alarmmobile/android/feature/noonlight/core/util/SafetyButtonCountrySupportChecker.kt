/*
 * Reports whether a country code appears in the supported-country list of the cached
 * account-status configuration.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

class SafetyButtonCountrySupportChecker {
    fun isCountryCodeSupported(application: AlarmApplication, countryCode: String): Boolean {
        // Matching uses exact string equality on code; a missing cached response, configuration or
        // list gives false, as does no match.
        val country = application
                .getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
                ?.safetyButtonConfiguration
                ?.supportedCountries
                ?.find { supportedCountry -> supportedCountry.code == countryCode }

        return country != null
    }
}
