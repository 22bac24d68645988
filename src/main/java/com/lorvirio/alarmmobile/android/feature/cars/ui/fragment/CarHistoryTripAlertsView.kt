/*
 * Declares the two calls through which the trip alerts screen receives its content.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Callbacks from the trip alerts presenter to its screen.
 */
interface CarHistoryTripAlertsView : AlarmView<AlarmPresenter<CarHistoryTripAlertsView, AlarmNoClient>> {
    /**
     * Replaces the alert rows shown.
     */
    fun updateTripAlertsList(tripAlertsList: List<TripAlertItem>)
    /**
     * The date, day index and day total are formatted together into the screen title.
     */
    fun updateTripsAlertsTitle(formattedDate: String, dayIndex: Int, dayTotal: Int)
}
