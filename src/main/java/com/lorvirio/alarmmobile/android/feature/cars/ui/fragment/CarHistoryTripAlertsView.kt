package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Callbacks from the trip alerts presenter to its screen. The presenter type is left as Any.
 */
interface CarHistoryTripAlertsView : AlarmView<Any> {
    fun updateTripAlertsList(tripAlertsList: List<TripAlertItem>)
    fun updateTripsAlertsTitle(formattedDate: String, dayIndex: Int, dayTotal: Int)
}
