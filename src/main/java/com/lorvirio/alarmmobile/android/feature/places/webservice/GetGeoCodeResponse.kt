package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Geocode of an address as "latitude;longitude", written with the server's decimal separator. Empty when the address
 * was not found.
 */
class GetGeoCodeResponse : BaseResponse() {
    var geoCode: String = ""
}
