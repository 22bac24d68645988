/*
 * Mutable holder for one location fix: coordinates, accuracy and timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.model

data class LocationEvent(
    var lat: Double,
    var long: Double,
    var locationAccuracy: Double,
    var locationTs: Long
)
