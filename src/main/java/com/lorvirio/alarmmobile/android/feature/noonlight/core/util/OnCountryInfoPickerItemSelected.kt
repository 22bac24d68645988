package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

interface OnCountryInfoPickerItemSelected {
    /**
     * The item is nullable, so implementations must handle a null selection.
     */
    fun onCountryInfoItemSelected(item: CountryInfoItem?)
}
