/*
 * Callback for a country code lookup: either a code string or an error.
 */
package com.lorvirio.alarmmobile.android.util.countrycode

interface CountryCodeResultListener {
    fun onCountryCodeResult(countryCode: String)
    fun onCountryCodeError()
}
