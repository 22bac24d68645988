package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem

/**
 * One trip row. Its layout id serves as the adapter view type.
 */
class CarTripElement(val tripItem: TripItem, day: CarDayTrips) : CarHistoryElement(day) {

    override fun getViewType(): Int = R.layout.car_history_item
}
