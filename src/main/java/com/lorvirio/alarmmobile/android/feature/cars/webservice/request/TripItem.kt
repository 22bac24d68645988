/*
 * Holds one car trip: distance, mileage, top speed, fuel, units, start and end times, positions
 * and its alerts. Trips compare by start time, so sorting a list of them puts the earliest trip
 * first.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.io.Serializable
import java.util.Date

data class TripItem(
        var tripId: Long = 0,
        var distance: Double = 0.0,
        var mileage: Double = 0.0,
        var maxSpeed: Double = 0.0,
        var fuelConsumed: Double = 0.0,
        var distanceUnits: Int = 0,
        var startDateUTC: Date = Date(),
        var endDateUTC: Date = Date(),
        var startPosition: CarLocationItem = CarLocationItem(),
        var endPosition: CarLocationItem? = CarLocationItem(),
        var tripAlertsList: List<TripAlertItem> = emptyList()
) : Serializable, Comparable<TripItem> {

    fun setStartTimeUTC(startTimeUTC: String) {
        startDateUTC = BaseDateUtils.parseGmtXmlDate(startTimeUTC)
    }

    fun setEndTimeUTC(endTimeUTC: String) {
        endDateUTC = BaseDateUtils.parseGmtXmlDate(endTimeUTC)
    }

    /**
     * Only startDateUTC is compared, so two trips that start at the same instant give 0 even when
     * their other fields differ.
     */
    override fun compareTo(other: TripItem): Int {
        return startDateUTC.compareTo(other.startDateUTC)
    }

    companion object
}
