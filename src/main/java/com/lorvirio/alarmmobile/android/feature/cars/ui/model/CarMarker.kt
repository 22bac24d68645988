/*
 * Immutable map-marker data: a position, heading, heading-support flag and at-home flag.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.model

import com.google.android.gms.maps.model.LatLng

data class CarMarker(
    val position: LatLng,
    val supportsHeading: Boolean,
    val isAtHome: Boolean,
    val heading: Float,
)
