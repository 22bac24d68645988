/*
 * Three outcomes of a location check: location off, permission denied, or permission granted.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

enum class LocationState {
    LOCATION_NOT_ENABLED,
    LOCATION_PERMISSION_DENIED,
    LOCATION_PERMISSION_GRANTED,
}
