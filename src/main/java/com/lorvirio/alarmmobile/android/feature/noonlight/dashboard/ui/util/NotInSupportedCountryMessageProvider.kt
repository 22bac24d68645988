/*
 * Builds the "not in a supported country" message from the supported-country list in the cached
 * account-status response. For several countries it joins all but the last with commas and passes
 * the last one separately to a plural-form string. Otherwise it uses a singular string with at
 * most one name.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

object NotInSupportedCountryMessageProvider {
    fun getNotInSupportedCountryMessage(alarmApplication: AlarmApplication): CharSequence {
        val safetyButtonConfig =
            alarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // A missing cached response or configuration gives an empty list, not null.
        val supportedCountries =
            safetyButtonConfig?.safetyButtonConfiguration?.supportedCountries.orEmpty()

        // Example: [A, B, C] gives a first argument of "A, B" and a second of "C". A one-item list
        // [A] takes the else branch and gives "A".
        return if (supportedCountries.size > 1) {
            val mutableSupportedCountries =
                supportedCountries.subList(0, supportedCountries.size - 1)
            val allDisplayCountryHeaders =
                mutableSupportedCountries.joinToString(separator = ", ") { it.name }
            val latestDisplayCountryHeader = supportedCountries.last().name

            alarmApplication.context.getString(
                R.string.safety_button_not_in_supported_countries,
                allDisplayCountryHeaders,
                latestDisplayCountryHeader
            )
        } else {
            // For an empty list, firstOrNull() makes the name argument null.
            alarmApplication.context.getString(
                R.string.safety_button_not_in_supported_country,
                supportedCountries.firstOrNull()?.name
            )
        }
    }
}
