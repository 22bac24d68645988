/*
 * Base for history entries that carry a CarDayTrips and report an Int view type.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips

abstract class CarHistoryElement(val carDayTrips: CarDayTrips) {
    abstract fun getViewType(): Int
}
