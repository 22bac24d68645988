package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.google.android.gms.maps.model.LatLng

/**
 * Presenter used for handling LocationHistoryFragment which displays location history timeline
 * and individual location history entries.
 */
interface AmbientCareGiverLocationHistoryPresenter :
    AlarmPresenter<AmbientCareGiverLocationHistoryView, AmbientCareGiverFencesClient> {

    /**
     * Callback when the days dropdown option is selected.
     *
     * @param timeFrame The timeframe selected.
     */
    fun onTimeFrameSelected(timeFrame: Float)

    /**
     * Callback when the map is ready.
     */
    fun onMapReady()

    /**
     * Callback when the map camera is idle
     *
     * @param zoom The zoom level of the camera.
     * @param target The target camera is centered at.
     */
    fun onCameraIdle(zoom: Float, target: LatLng)

    /**
     * Callback when the location tips icon is clicked
     */
    fun onLocationTipsIconClicked()

    /**
     * Interface callback for when the refresh icon is clicked
     */
    fun onRefreshIconClicked()

    /**
     * Callback when the view should display the next or previous
     * day in the location history.
     *
     * @param isNextDay whether or not the next day should be
     * displayed.  True for next day, false for previous day.
     */
    fun onDayChanged(isNextDay: Boolean)

    /**
     * Callback when the view timeline left arrow is clicked.
     */
    fun onTimelineLeftArrowClicked()

    /**
     * Callback when the view timeline right arrow is clicked.
     */
    fun onTimelineRightArrowClicked()

    /**
     * Callback when the view is swiped upward.
     */
    fun onSwipeUp()

    /**
     * Callback when the view is swiped down.
     */
    fun onSwipeDown()

    /**
     * Callback when the view privacy mode dropdown is clicked.
     *
     * @param isExpanded boolean if privacy mode dropdown is expanded.
     */
    fun onPrivacyModeDropdownClicked(isExpanded: Boolean)
}
