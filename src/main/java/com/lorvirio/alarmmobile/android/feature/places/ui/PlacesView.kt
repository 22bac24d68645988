package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * Contract for the places screen, driven by PlacesPresenter. It also takes on the
 * LocationRequestView and MockGpsLocationView contracts, so an implementation must provide their
 * members as well as the ones declared here.
 */
interface PlacesView : AlarmView<PlacesPresenter>, LocationRequestView, MockGpsLocationView {

    /**
     * Show list of [GeoFenceItem]'s
     */
    fun showPlacesList(showInfo: Boolean, isMocking: Boolean)

    /**
     * Pushes the commercial-unit flag, the current geofence list and whether the mock buttons show
     * to the screen in one call. The list must be a concrete ArrayList.
     */
    fun updateUi(isCommercial: Boolean, geoFenceList: ArrayList<GeoFenceItem>, showMockButtons: Boolean)

    /**
     * Save geofence password
     *
     * @param password password
     */
    fun saveGeoFencePassword(password: String)

    /**
     * Retrieve geofence password
     */
    fun getGeoFencePassword(): String?

    /**
     * Show progressbar indicator
     *
     * @param show show
     */
    fun showProgressBar(show: Boolean)

    /**
     * Show confirmation dialog for setting home
     *
     * @param isCommercial whether the selected unit is commercial
     * @param placeId placeId
     * @param latitude latitude
     * @param longitude longitude
     * @param placeAddress placeAddress
     */
    fun showConfirmHomeFenceFlow(
        isCommercial: Boolean,
        placeId: Long,
        latitude: Double,
        longitude: Double,
        placeAddress: String
    )

    /**
     * View place details
     *
     * @param isCommercial whether the selected unit is commercial
     * @param geoFenceItem geoFenceItem
     */
    fun viewPlace(
        isCommercial: Boolean,
        geoFenceItem: GeoFenceItem,
        colorFilter: ColorFilter,
        zoomToFence: Boolean = true
    )

    /**
     * Edit place
     *
     * @param selectedPlace selectedPlace
     */
    fun editFence(selectedPlace: GeoFenceItem)

    /**
     * Add new place
     *
     * @param latitude latitude
     * @param longitude longitude
     */
    fun addPlace(latitude: Double, longitude: Double)

    /**
     * Show geoservices screen (provider selection)
     */
    fun showGeoServicesScreen()

    /**
     * Allow map to display list of markers and center camera
     *
     * @param locations list of [LatLng] and radius
     */
    fun centerCameraForAllMarkers(locations: List<Pair<LatLng, Double>>)

    /**
     * @param location to be centered using [LatLng]
     * @param radius   used to determine zoom
     */
    fun zoomOnMarker(location: LatLng, radius: Int)

    /**
     * Start tracking service
     */
    fun startLocationService()

    /**
     * Set up empty location state
     */
    fun setupEmptyLayout()

    /**
     * Set up non empty location state
     */
    fun setupListLayout()

    /**
     * Show start tracking success message
     */
    fun showStartTrackingSuccessToast()

    /**
     * Show location service disabled dialog
     *
     * @param showInfo  whether the disabled-services info shows
     * @param isMocking whether mock location is enabled
     */
    fun showLocationServicesDisabledInfo(showInfo: Boolean, isMocking: Boolean)
}
