/*
 * Converts a fuel percentage into a count of filled eighths, then turns that count into display
 * text or a spoken description. getFilledParts feeds the other two methods. Counts are reduced to
 * their lowest fraction, so 2 becomes 1/4, 4 becomes 1/2 and 6 becomes 3/4, while 0 and 8 use the
 * low and full strings.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R

class CarFuel {
    /**
     * Counts outside 0..8 return an empty string; getFilledParts never produces them.
     */
    fun getFuelLevelText(context: Context, filledParts: Int): String {
        return when (filledParts) {
            0 -> context.getString(R.string.car_fuel_low_tank)
            1, 3, 5, 7 -> String.format(
                context.getString(R.string.car_fuel_tank_increments),
                filledParts,
                CAR_FUEL_TOTAL_PARTS
            )
            2, 6 -> String.format(
                context.getString(R.string.car_fuel_tank_increments),
                filledParts / 2,
                CAR_FUEL_TOTAL_PARTS / 2
            )
            4 -> String.format(
                context.getString(R.string.car_fuel_tank_increments),
                1,
                2
            )
            8 -> context.getString(R.string.car_fuel_full_tank)
            else -> ""
        }
    }

    fun getFuelLevelContentDescription(context: Context, filledParts: Int): String {
        return when (filledParts) {
            0 -> context.getString(R.string.accessibility_car_fuel_level_low)
            // Mirrors getFuelLevelText with accessibility strings. Here 4 is reduced by dividing
            // by 4, which gives 1 of 2 as in the text version.
            1, 3, 5, 7 -> context.getString(R.string.accessibility_car_fuel_level_increments, filledParts, CAR_FUEL_TOTAL_PARTS)
            2, 6 -> context.getString(
                R.string.accessibility_car_fuel_level_increments,
                filledParts / 2,
                CAR_FUEL_TOTAL_PARTS / 2
            )
            4 -> context.getString(
                R.string.accessibility_car_fuel_level_increments,
                filledParts / 4,
                CAR_FUEL_TOTAL_PARTS / 4
            )
            8 -> context.getString(R.string.accessibility_car_fuel_level_full)
            else -> ""
        }
    }

    /**
     * The input is an integer percent. For example, 30 gives 3 because it is above 25 and at most
     * 37.5, 12 gives 1 and 13 gives 2. Negative values give 0, and anything above 87.5, including
     * values over 100, gives 8.
     */
    fun getFilledParts(fuelLevel: Int): Int {
        // what number of the  1 - 8 fuel parts are filled up
        // 0 returns 0 (low/ no display), 0.01-12.5 returns 1, 12.51-25 returns 2, 25 -37.5 3, 37.5 - 50 4 etc.
        val level: Double = fuelLevel.toDouble()
        return when {
            fuelLevel <= 0 -> 0
            level <= 12.5 -> 1
            level <= 25 -> 2
            level <= 37.5 -> 3
            level <= 50 -> 4
            level <= 62.5 -> 5
            level <= 75 -> 6
            level <= 87.5 -> 7
            else -> 8
        }
    }

    companion object {
        internal const val CAR_FUEL_TOTAL_PARTS = 8
    }
}
