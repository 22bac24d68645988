/*
 * Converts a car mileage into the requested distance unit, rounding to the nearest integer, but
 * only when that unit differs from DistanceUtils.defaultDistanceUnits.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.util

import com.lorvirio.alarmmobile.android.util.DistanceUtils
import kotlin.math.roundToInt

object CarMileageAdapter {
    @JvmStatic
    fun convertBasedOnLocale(currentCarMileage: Int, distanceUnits: Int): Int {
        var adjustedMileage = currentCarMileage
        // If the units already match, or distanceUnits is neither 0 nor 1 (say 2), the mileage
        // comes back unchanged.
        if (DistanceUtils.defaultDistanceUnits != distanceUnits) {
            when (distanceUnits) {
                // kilometers
                0 -> {
                    adjustedMileage =
                        DistanceUtils.convertToKilometers(adjustedMileage).roundToInt()
                }
                // miles
                1 -> {
                    adjustedMileage = DistanceUtils.convertToMiles(adjustedMileage).roundToInt()
                }
            }
        }

        return adjustedMileage
    }
}
