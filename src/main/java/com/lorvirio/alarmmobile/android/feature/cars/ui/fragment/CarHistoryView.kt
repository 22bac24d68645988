/*
 * Declares the calls the car history presenter makes on its list screen. It also takes on the
 * adapter callbacks and base car view calls through its supertypes. Hiding the loading state hands
 * over the loaded trips.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.CarHistoryAdapterInterface
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarHistoryView : AlarmView<CarsHistoryPresenter>, CarHistoryAdapterInterface, BaseCarView {
    fun updateUi(allDay: List<CarDayTrips>, records: List<CarDayTrips>)
    /**
     * The day index and trip index locate the chosen trip inside the passed day list, and the
     * current location may be null.
     */
    fun goToHistoryTripDetailsFragment(carDayTripsList: ArrayList<CarDayTrips>, dayPosition: Int, selectedTripIndex: Int, initialCurrentCarLocationItem: CarLocationItem?)
    fun showLoadingState()
    fun hideLoadingState(tripItems: List<TripItem>)
}
