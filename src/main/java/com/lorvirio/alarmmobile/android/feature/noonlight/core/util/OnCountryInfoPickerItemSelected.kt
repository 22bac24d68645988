/*
 * Callback interface through which a country picker reports the country info item the user
 * selected.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

interface OnCountryInfoPickerItemSelected {
    /**
     * Receives the country picked in PhoneNumberInputView.
     */
    fun onCountryInfoItemSelected(item: CountryInfoItem)
}
