package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationHistoryTalkBackActions
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientPrivacyModeBannerViewActions
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * The screen displays a daily summary of locations the CareRecipient visited and times with
 * an interactive timeline
 */
interface AmbientCareGiverLocationHistoryView : AlarmView<AmbientCareGiverLocationHistoryPresenter> {

    /** initializes weekdays buttons */
    fun initDaysSwitch()

    /**
     * Updates screen header text.
     * @param text String representing header text.
     */
    fun updateScreenHeaderText(text: String)

    /**
     * Updates line chart.
     * @param locationEvents Location event list.
     * @param updateUiToLatest Updates ui elements to represent the latest state.
     */
    fun updateLineChart(locationEvents: List<LocationEvent>, updateUiToLatest: Boolean)

    /** Reads current switch selection for talkback */
    fun readCurrentSwitchSelection()

    /** Clears map of geofences */
    fun clearMap()

    /**
     * Adds geofences to show them on the map
     * @param fences list
     * @param deviceId Id of the selected device.
     */
    fun addFences(fences: List<GeoFenceItem>, deviceId: Long)

    /**
     * Show marker and move camera if @param animated true or not if @param animated false
     * @param locationMarker
     * @param animate
     */
    fun showLocation(locationMarker: LocationMarkerUiModel, animate: Boolean)

    /**
     * Show error toast in the bottom of the screen with the message: "Something went wrong, try again later".
     */
    fun showLocationUpdateError()

    /** Updates the visibility of the map overlays */
    fun updateOverlaysVisibility(visible: Boolean)

    /** Updates the visibility of the refresh icon */
    fun updateRefreshIconVisibility(visible: Boolean)

    /**
     * animates the loading view
     * @param loading
     */
    fun toggleLocationUpdateLoading(loading: Boolean)

    /**
     * Show Maker view info Box for selected date
     */
    fun showSelectedMarker(locationMarker: LocationMarkerUiModel)

    /**
     * Get Location info data from marker and show it in a box above marker
     */
    fun readSelectedLocationInfo(event: LocationEvent)

    /**
     * Move map camera to target location info data from marker and show it in a box above marker
     */
    fun moveMapCameraToTarget(target: LatLng, zoom: Float)

    /**
     * hide/show marker infoBox in the screen
     */
    fun updateNoLocationInfoViewVisibility(visible: Boolean)

    /** Enables the map and timeline interaction. */
    fun setEnabledMapAndTimelineInteractions(enabled: Boolean)

    /**
     * Shows the location tips dialog.
     */
    fun showLocationTipsDialog()

    /**
     * Get the view action to handle the privacy mode banner.
     *
     * @return  the privacy mode banner view action.
     */
    fun getPrivacyModeBannerViewActions(): AmbientPrivacyModeBannerViewActions

    /**
     * Get the view actions to handle talk back.
     *
     * @return  the talk back actions.
     */
    fun getTalkBackActions(): AmbientLocationHistoryTalkBackActions

    /**
     * Toggles tips icon's visibility.
     * @param visible true to show it; false, otherwise
     */
    fun updateTipsIconVisibility(visible: Boolean)
}
