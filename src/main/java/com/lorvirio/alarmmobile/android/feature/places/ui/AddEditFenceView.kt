package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * View contract for adding or editing a fence. Calls arrive from AddEditFencePresenter.
 */
interface AddEditFenceView : AlarmView<AddEditFencePresenter> {
    fun requestLocationPermission()

    fun showToolBarCancelButtonWithTitle()

    fun locationPermissionGranted()

    fun showGoToSettingsDialog()

    fun goToSettingsClicked()

    fun showErrorMessage(message: String?)

    fun enableRadiusButton(
        decreaseEnabled: Boolean,
        increaseEnabled: Boolean
    )

    fun showDeleteConfirmationDialog()

    /**
     * fenceName defaults to null, so a plain cancel or back navigation can pass nothing.
     */
    fun goBackToPlaces(fenceName: String? = null)

    fun updateUiForEdit(
        name: String,
        coordinates: LatLng,
        radius: Double,
        nameEditable: Boolean,
        showDelete: Boolean
    )

    fun updateUiForAdd(
        latitude: Double,
        radius: Double,
        defaultFenceName: String
    )

    fun getSuccessfulAddress(): String?

    val isMetric: Boolean

    fun updateRadiusTextAndFenceSize(
        latitude: Double,
        radius: Double
    )

    fun clearRadiusText()

    fun moveCameraUpdateFence(
        latitude: Double?,
        longitude: Double?,
        radius: Double
    )

    fun showCurrentLocation()

    fun showRadiusError(
        minRadius: Double,
        maxRadius: Double
    )

    fun hideProgress()

    fun clearSearchBar()

    /**
     * This overload takes a map of error flags with the unit setting, the min radius and the max
     * radius. The other overload takes only a ready message.
     */
    fun showErrorMessage(
        errors: Map<String, Boolean>,
        isMetric: Boolean,
        minRadius: Double,
        maxRadius: Double
    )

    fun radiusManuallyUpdated(
        latitude: Double,
        longitude: Double,
        radius: Double
    )

    fun showGeoCodeOnMap(
        latitude: Double,
        longitude: Double,
        radius: Double
    )

    fun showGeoCodeError()
}
