package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips

/**
 * What the trip history list asks of its screen.
 */
interface CarHistoryAdapterInterface {
    /**
     * A trip row was tapped: [dayIndex] is the day's position in [tripList] and [dayTotal] the
     * trip's position within that day.
     */
    fun showTripDetails(tripList: ArrayList<CarDayTrips>, dayIndex: Int, dayTotal: Int)
}
