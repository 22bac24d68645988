/*
 * Declares a single callback for when a geofence is crossed.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

interface GeoFenceCrossedListener {
    fun onGeoFenceCrossed()
}
