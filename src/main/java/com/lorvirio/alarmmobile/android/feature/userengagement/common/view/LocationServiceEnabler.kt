package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

/**
 * A screen that turns on location services for this device once the server has registered it as a geo device.
 */
interface LocationServiceEnabler {
    fun startLocationService()

    /**
     * Stores the geofence password the server gave this device.
     */
    fun saveGeoFencePassword(geoFencePassword: String?)
}
