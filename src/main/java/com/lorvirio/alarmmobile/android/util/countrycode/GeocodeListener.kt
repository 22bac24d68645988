/*
 * Adapts the Geocoder callback to CountryCodeResultListener and posts both results and errors
 * through the MVPHandler, so the listener runs on that handler's thread. Only the first address is
 * read, and a missing code becomes an empty string.
 */
package com.lorvirio.alarmmobile.android.util.countrycode

import android.location.Address
import android.location.Geocoder
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class GeocodeListener(private val countryCodeResultListener: CountryCodeResultListener,
                      private val mvpHandler: MVPHandler) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) {
        mvpHandler.post {
            val address = addresses.firstOrNull()
            val countryCode = address?.countryCode.orEmpty()
            countryCodeResultListener.onCountryCodeResult(countryCode)
        }
    }

    override fun onError(errorMessage: String?) {
        // The error is logged on the calling thread, before the post.
        BaseLogger.e("CountryCodeProvider - Geocoder failed with the following error: $errorMessage")
        mvpHandler.post {
            countryCodeResultListener.onCountryCodeError()
        }
    }
}
