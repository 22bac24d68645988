package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryTripDetailsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Trip navigation arrives as separate next, previous and dropdown events, each handled by its own
 * method.
 */
interface CarHistoryTripDetailsPresenter : AlarmPresenter<CarHistoryTripDetailsView, CarHistoryTripDetailsClient> {

    /**
     * Called when a dropdown trip is select by the user
     *
     * @param selectedTripIndex The trip index of the trip clicked
     * @param currentTripIndex The trip index of the trip currently being viewed
     */
    fun onDropdownTripClicked(selectedTripIndex: Int, currentTripIndex: Int)

    fun handleMapReady()

    fun onAlertsClicked()

    /**
     * Called when the next trip button is clicked
     */
    fun nextTripButtonClicked()

    /**
     * Called when the previous trip button is clicked
     */
    fun previousTripButtonClicked()

    fun onTripHeaderClicked()

    /**
     * Called when the trip list dropdown is closed
     */
    fun setDropdownDismissed()

}
