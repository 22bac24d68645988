/*
 * Maps the GeoFencePassword and GeoFenceId JSON keys onto Kotlin properties. @JsonClass asks Moshi
 * to generate an adapter for this class, and geoFenceId starts at -1 until set.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterGeoDeviceResponse : BaseResponse() {
    @Json(name = "GeoFencePassword")
    var geoDevicePassword: String = ""
    @Json(name = "GeoFenceId")
    var geoFenceId: Long = -1
}
