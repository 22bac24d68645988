/*
 * Data class holding one mutable feature name, empty by default.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices

data class GeoServicesFeature(
        var featureName: String = ""
)
