/*
 * Declares the calls a trip-details presenter makes on its screen. Setup comes through initUi with
 * the spinner entries and the selected one. Each trip switch then arrives through
 * updateTripDetails, updateMap and updateNavigationButtons, with loading shown or hidden around
 * the fetch.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarHistoryTripDetailsView : AlarmView<CarHistoryTripDetailsPresenter> {
    fun goToTripAlerts(tripItem: TripItem, tripId: Int, offset: Int)
    fun initUi(spinnerTrips: List<SpinnerTripItem>, selectedSpinnerTrip: SpinnerTripItem)
    fun updateTripDetails(tripItem: TripItem, selectedSpinnerTrip: SpinnerTripItem)
    /**
     * Both location arguments are nullable, so an implementation must draw the trip even when the
     * current position or the point list is absent.
     */
    fun updateMap(isLatestTrip: Boolean, tripItem: TripItem, currentCarLocationItem: CarLocationItem?, carLocationItems: List<CarLocationItem>?)
    fun updateNavigationButtons(hasPrevious: Boolean, hasNext: Boolean)
    fun showTripHeaderDropdown()
    fun showLoadingState()
    fun hideLoadingState()
}
