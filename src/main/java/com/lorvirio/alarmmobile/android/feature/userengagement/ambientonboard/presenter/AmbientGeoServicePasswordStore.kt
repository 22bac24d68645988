/*
 * Abstracts persisting a geofence password through the application; the password may be null.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication

interface AmbientGeoServicePasswordStore {
    fun saveGeoFencePassword(alarmApplication: AlarmApplication, geoFencePassword: String?)
}
