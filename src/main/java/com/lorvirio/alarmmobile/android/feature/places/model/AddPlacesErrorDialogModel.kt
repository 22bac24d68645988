/*
 * Holds what an add or edit place error dialog shows: dialog info, which fields failed, and the
 * radius bounds with a metric flag.
 */
package com.lorvirio.alarmmobile.android.feature.places.model

import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo

data class AddPlacesErrorDialogModel(
    val geoServicesDialogInfo: GeoServicesDialogInfo,
    val forEditPlace: Boolean,
    val placeNameError: Boolean,
    val radiusError: Boolean,
    val isMetric: Boolean,
    val minRadius: Double,
    val maxRadius: Double
)
