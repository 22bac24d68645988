/*
 * Stores the geofence password by assigning it to the application's session info adapter, cast to
 * GeoServicesAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter

class AmbientGeoServicesPasswordStoreImpl : AmbientGeoServicePasswordStore {
    /**
     * The as cast throws if the adapter is null or of another type.
     */
    override fun saveGeoFencePassword(alarmApplication: AlarmApplication, geoFencePassword: String?) {
        (alarmApplication.sessionInfoAdapter as GeoServicesAdapter).geoFencePassword = geoFencePassword
    }
}
