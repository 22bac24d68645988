/*
 * Stores a map point as latitude and longitude, both defaulting to 0.0.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AmbientLocationMapPosition(
    val lat: Double = 0.0,
    val long: Double = 0.0
)
