package com.lorvirio.alarmmobile.android.feature.noonlight

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * Stand-in for the phone's geocoder (Robolectric's finds no address for any place): the place
 * where a test puts the phone is in the country [countryCode]. The safety button reads the
 * phone's country from it. A test class takes it with `@Config(shadows = [GeocoderStandIn::class])`.
 */
@Implements(Geocoder::class)
class GeocoderStandIn {

    companion object {
        var countryCode = "US"
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
        listener.onGeocode(listOf(Address(Locale.US).also {
            it.latitude = latitude
            it.longitude = longitude
            it.countryCode = countryCode
        }))
    }
}
