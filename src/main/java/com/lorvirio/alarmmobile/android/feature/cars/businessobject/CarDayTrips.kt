/*
 * Groups trip items into one object per calendar day and keeps running totals for each day.
 * daysWithTrips sorts the trips newest first and starts a new day object whenever a trip falls on
 * a different day than the current one. It then feeds each trip to the private addTrip, the only
 * place the totals change. Efficiency is computed on demand from the fuel-reporting trips, and two
 * objects are equal when their dates fall on the same day.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import com.lorvirio.alarmmobile.android.feature.cars.extensions.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.io.Serializable
import java.util.Date
import kotlin.math.max

/**
 * The constructor is private, so instances only come from daysWithTrips.
 */
class CarDayTrips private constructor(val date: Date) : Serializable {
    val tripList: MutableList<TripItem> = mutableListOf()

    var distance: Double = 0.0
        private set

    var duration: Long = 0L
        private set

    /**
     * addTrip overwrites this for each trip, so it holds the unit of the last trip added to the
     * day.
     */
    var distanceUnit: Int = 0
        private set

    var alerts: Int = 0
        private set

    private var maxSpeed: Double = 0.0

    var fuelConsumed: Double = 0.0
        private set

    /**
     * Sums distance only for trips that reported fuel, so trips without fuel data do not dilute
     * efficiency.
     */
    private var efficiencyDistance: Double = 0.0

    fun getEfficiency(): Double {
        // Unit 1 gives fuel per 100 distance, for example 6 fuel over 80 gives 7.5. Other units
        // give distance per fuel, for example 300 over 10 gives 30. A zero denominator yields 0.0.
        return if (distanceUnit == 1) {
            if (efficiencyDistance == 0.0) {
                0.0
            } else {
                (fuelConsumed / efficiencyDistance) * 100.0
            }
        } else {
            if (fuelConsumed == 0.0) {
                0.0
            } else {
                efficiencyDistance / fuelConsumed
            }
        }
    }

    private fun addTrip(item: TripItem) {
        tripList.add(item)
        distance += item.distance
        duration += item.getTrimmedDuration()
        distanceUnit = item.distanceUnits
        alerts += item.tripAlertsList.size
        maxSpeed = max(item.maxSpeed, maxSpeed)
        if (item.fuelConsumed > 0.0) {
            fuelConsumed += item.fuelConsumed
            efficiencyDistance += item.distance
        }
    }

    override fun hashCode(): Int {
        // Equality is by calendar day as decided by AlarmDateUtils.sameDay, so all instances share one hash.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        (other as? CarDayTrips)?.let {
            return AlarmDateUtils.sameDay(date, it.date)
        }

        return false
    }

    companion object {
        fun daysWithTrips(tripList: List<TripItem>): List<CarDayTrips> {
            var currentDate: Date? = null
            var currentDayTrip: CarDayTrips? = null
            val trips = mutableListOf<CarDayTrips>()
            // Grouping compares each trip only with the current day's first date, so it depends on
            // this sort. Trips and days therefore run newest first.
            tripList.sortedByDescending { it.startDateUTC }.forEach { trip ->
                if (currentDate == null || !AlarmDateUtils.sameDay(currentDate!!, trip.startDateUTC)) {
                    currentDate = trip.startDateUTC
                    currentDayTrip = CarDayTrips(currentDate!!)
                    trips.add(currentDayTrip!!)
                }
                currentDayTrip?.addTrip(trip)
            }

            return trips
        }
    }
}
