/*
 * Holds the minimum, maximum and default geofence radius values, each starting at 0.0 until a
 * value is assigned.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetGeoFenceRadiusSizeSettingsResponse : BaseResponse() {
    var minRadius: Double = 0.0
    var maxRadius: Double = 0.0
    var defaultRadius: Double = 0.0
}
