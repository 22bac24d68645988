/*
 * Declares the calls the add/edit fence screen makes into its presenter, which
 * AddEditFencePresenterImpl implements. They cover view lifecycle and map readiness, address
 * search, radius buttons and typed entry, save, delete and cancel, and location permission
 * handling, plus read access to whether the last address search succeeded and which address it
 * accepted.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AddEditFencePresenter : AlarmPresenter<AddEditFenceView, AddEditFenceClient> {
    fun onResume(permissionGranted: Boolean)
    fun isForEdit(): Boolean
    fun onAddressQuerySubmit(addressSearched: String)
    fun onMapReady()
    val addressQuerySucceeded: Boolean
    fun decreaseRadiusButtonClicked()
    fun increaseRadiusButtonClicked()
    fun onFenceRadiusTextTouch()
    fun radiusEntered(radiusEntered: String)
    fun setRadius(radiusString: String)
    fun onSaveClick(queryText: String, radiusText: String)
    /**
     * Returns the current radius in meters, whatever unit the screen shows.
     */
    fun getRadiusMeters(): Double
    val successfulAddress: String
    fun onDeleteClick()
    fun deletePlaceConfirmed()
    fun wrongPermissionsDialogGoToSettingsClicked()
    fun locationPermissionDenied()
    fun locationPermissionGranted()
    fun currentLocationClicked(permissionGranted: Boolean)
    fun setCoordinates(centerLatitude: Double, centerLongitude: Double)
    fun onNewLocation()
    fun placeNameChanged(newPlaceName: String)
    fun onCancelClick()
}
