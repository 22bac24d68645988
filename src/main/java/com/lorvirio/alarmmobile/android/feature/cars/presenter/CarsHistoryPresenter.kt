/*
 * Declares the trip history presenter, joining the general presenter contract with
 * BaseCarPresenter and adding a pause hook that takes the expanded days and a handler for opening
 * one trip.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarsHistoryPresenter : AlarmPresenter<CarHistoryView, CarsClient>, BaseCarPresenter {
    fun onPause(expandedDataset: MutableList<CarDayTrips>)
    /**
     * The implementation forwards position as the day index and childIndex as the trip index
     * within that day.
     */
    fun showTripDetailsClicked(dataset: ArrayList<CarDayTrips>, position: Int, childIndex: Int)
}
