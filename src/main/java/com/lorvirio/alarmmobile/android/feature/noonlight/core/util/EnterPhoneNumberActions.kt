/*
 * Callbacks a phone-number entry screen implements: one receives a default country code with its
 * country list, one a number.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

interface EnterPhoneNumberActions {
    fun setPhonePrefixes(defaultCountryCode: String, countriesInfoList: List<CountryInfoItem>)
    fun setPhoneNumber(phoneNumber: String)
}
