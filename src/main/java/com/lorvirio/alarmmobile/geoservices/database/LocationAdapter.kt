/*
 * Contract for persisting geofence records and the flag saying whether they have been added.
 */
package com.lorvirio.alarmmobile.geoservices.database

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

interface LocationAdapter {
    fun saveGeoFencesAdded(added: Boolean)

    fun clearGeoFencesAdded()

    fun saveGeoFences(geoFences: List<GeoFenceItem>?)

    fun clearGeoFences()
}
