package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips

/**
 * History-list entry for a CarDayTrips day's header row, using the header layout id as its view
 * type.
 */
class CarDayHeaderElement (day: CarDayTrips) : CarHistoryElement(day) {
    override fun getViewType(): Int {
        return R.layout.car_history_header
    }
}
