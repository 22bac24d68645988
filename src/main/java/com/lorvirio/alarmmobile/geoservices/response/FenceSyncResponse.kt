package com.lorvirio.alarmmobile.geoservices.response

/**
 * A response that carries the full current list of geofences.
 */
interface FenceSyncResponse {
    var geoFencesList: ArrayList<GeoFenceItem>
}
