/*
 * Holds the mutable map state that a presenter keeps between calls: readiness, camera target and
 * zoom, the selected event and day, and the event lists for each day.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.google.android.gms.maps.model.LatLng

class PresenterStoredState(currentZoom: Float) {
    var isMapReady = false
    var currentTarget: LatLng? = null
    val selectedCustomerId = 0
    var selectedLocationEvent: LocationEvent? = null
    var currentZoom = currentZoom
    var isSelectedDayToday = true

    val locationEventsForToday = ArrayList<LocationEvent>()
    val locationEventsForYesterday = ArrayList<LocationEvent>()

    /**
     * An empty initial marks it as not yet computed, and NickNameInitialModelWrapper fills it on
     * first use.
     */
    var nickNameInitialModel: AmbientInitialModel = AmbientInitialModel()

    /**
     * Returns the live list for the selected day, not a copy, so adding to it changes the stored
     * events.
     */
    val currentLocationEvents: ArrayList<LocationEvent>
        get() {
            return if (isSelectedDayToday) {
                locationEventsForToday
            } else {
                locationEventsForYesterday
            }
        }
}
