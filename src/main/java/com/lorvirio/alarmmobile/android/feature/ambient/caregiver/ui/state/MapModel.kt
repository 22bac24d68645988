/*
 * Describes the whole map view: camera center and zoom, the my-location toggle, the person markers
 * and the geofence circles to draw.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

import com.google.android.gms.maps.model.LatLng

data class MapModel
    /**
     * The defaults give a fixed center at zoom 15, with no markers or fences and isPositioned
     * false.
     */
    constructor(
        val center: LatLng = LatLng(45.1580849, -71.6235479),
        val zoom: Float = 15f,
        val myLocationEnabled: Boolean = false,
        val markers: List<MapLocationMarkerModel> = emptyList(),
        val fences: List<MapGeoFenceModel> = emptyList(),
        val isPositioned: Boolean = false,
    )
