/*
 * Forwards geofence responses to GeofenceManager. A success updates the manager's state. A
 * non-zero status disables the manager.
 */
package com.lorvirio.alarmmobile.geoservices.listener

import com.lorvirio.alarmmobile.geoservices.GeofenceManager
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse

open class GeoServicesClientRequestListener<T : BaseGeoFenceResponse> : BaseGeoFenceRequestListener<T>() {
    override fun notifySuccess(response: T) {
        // A fence sync response first passes its fence list to update, so the handleUpdate call
        // after it runs with that list already applied.
        if (response is FenceSyncResponse) {
            GeofenceManager.update(response.geoFencesList)
        }

        GeofenceManager.handleUpdate(response, extraData)
    }

    override fun notifyAuthenticationFailure(response: T) {
        // Every non-zero resultStatus lands here, so any such status disables GeofenceManager with
        // true.
        GeofenceManager.disable(true)
    }
}
