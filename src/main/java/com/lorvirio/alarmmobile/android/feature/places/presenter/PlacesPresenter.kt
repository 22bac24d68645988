/*
 * Declares the places screen's presenter contract. It joins the base alarm presenter for
 * PlacesView and PlacesClient with the location-request and mock-GPS contracts, and adds the map,
 * fence-list, place-detail and location-settings actions the view calls. onBackButtonPressed
 * reports whether the presenter consumed the back press.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.google.android.gms.maps.model.Marker

interface PlacesPresenter : AlarmPresenter<PlacesView, PlacesClient>, LocationRequestPresenter, MockGpsLocationPresenter {
    fun onMapReady()
    fun onMapReadyForCentering()
    fun onAddFenceClick()
    fun onGeoFenceClick(fenceItem: GeoFenceItem, colorFilter: ColorFilter)
    fun onEditPlaceClick(fenceItem: GeoFenceItem)
    fun onBackButtonPressed(): Boolean
    fun onPlaceDetailCancelClick()
    fun onMarkerInfoWindowClick(marker: Marker)
    fun onManageLocationSettingsClick()
    fun onTurnOnLocationClick()
    fun isMockLocationEnabled(): Boolean
}
