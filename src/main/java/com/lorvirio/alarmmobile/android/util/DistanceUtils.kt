package com.lorvirio.alarmmobile.android.util

import java.util.Locale

/**
 * Conversions take whole-number input and return unrounded Double values.
 */
object DistanceUtils {
    /**
     * Gets the default distance units when converting based on user locale.
     *
     * @return - Returns 0 for the LR, MM and US locales, 1 for all others.
     */
    @JvmStatic
    val defaultDistanceUnits: Int
        get() = when (Locale.getDefault().country) {
            "LR", "MM", "US" -> 0
            else -> 1
        }

    /**
     * Converts distance from miles to kilometers.
     *
     * @param [distance] The distance value to convert.
     * @return The converted distance.
     */
    @JvmStatic
    fun convertToKilometers(distance: Int): Double {
        // There are 1.60934 km per mile, so 10 miles gives 16.0934 km.
        return distance * 1.60934
    }

    /**
     * Converts distance from kilometers to miles.
     *
     * @param [distance] The distance value to convert.
     * @return The converted distance.
     */
    @JvmStatic
    fun convertToMiles(distance: Int): Double {
        // This is the inverse of convertToKilometers, so 10 km gives about 6.2137 miles.
        return distance / 1.60934
    }
}
