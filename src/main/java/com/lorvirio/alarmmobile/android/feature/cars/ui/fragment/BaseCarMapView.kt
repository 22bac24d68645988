package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.BaseCarMapPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * Provides base abstraction for screens that display the car location map.
 */
interface BaseCarMapView<P : BaseCarMapPresenter<out BaseCarMapView<P>, out AlarmClient, P>> : AlarmView<P> {

    /**
     * Request the given permission, e.g. access to the user's location.
     */
    fun requestPermission(permission: String)

    /**
     * Shows the user's own location on the map. Implementations may skip it, and it assumes
     * location permission has already been granted. BaseCarMapFragment does nothing when
     * shouldShowUserLocationMarker returns false or the map is not ready.
     */
    fun addUserLocationMarker()

    /**
     *  Add a marker to the map for the given car marker info
     *
     *  @param carMarker the model for how the car marker will appear
     */
    fun addCarLocationMarker(carMarker: CarMarker)

    /**
     * Center the map around the car marker.
     *
     * @param animate Center with a camera animation if {@code true} or without if {@code false}.
     */
    fun centerMapOnCarMarker(carLocationLatLng: LatLng, animate: Boolean)

    /**
     * Reset the map to its default state when the location status is not available.
     */
    fun setMapToDefaultLocation()

    /**
     *  Update the polling status view
     */
    fun updatePollingStatusView()
}
