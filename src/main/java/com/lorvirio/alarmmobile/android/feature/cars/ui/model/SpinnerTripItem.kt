/*
 * Trip time with its day index, trip index and that day's trip total.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.model

import java.util.Date

data class SpinnerTripItem(val tripTime: Date, val dayIndex: Int, val tripIndex: Int, val totalTripsForDay: Int)
