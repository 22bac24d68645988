/*
 * Callback for a geofence transition event that timed out because of inactivity.
 */
package com.lorvirio.alarmmobile.geoservices.listener

import com.lorvirio.alarmmobile.geoservices.geofencetransitions.GeofenceTransitionEvent

interface GeoFenceInactivityListener {
    fun onGeofenceTimeoutDueToInactivity(geofenceTransitionEvent: GeofenceTransitionEvent)
}
