/*
 * Describes one circular map geofence: a center LatLng, a radius in meters, a name, and home and
 * commercial flags.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

import com.google.android.gms.maps.model.LatLng

data class MapGeoFenceModel
    /**
     * The defaults give a zero-radius fence at 0,0 with id 0.
     */
    constructor(
        var id: Int = 0,
        val latLng: LatLng = LatLng(0.0, 0.0),
        val radiusMeters: Double = 0.0,
        val name: String = "",
        val isHome: Boolean = false,
        val isCommercial: Boolean = false,
    )
