/*
 * Turns a semicolon-separated list of whole-second thresholds into display strings in ascending
 * numeric order, picking one of three string resources per value through the injected
 * StringResourcesProvider. Every entry is parsed before sorting and formatting, so one bad entry
 * makes the whole result null.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider

/**
 * Maps a semicolon-separated string of thresholds in seconds to a list of formatted time strings,
 * sorted in ascending order. Returns null if a threshold is not a number.
 */
class StringToTimeThresholdsMapper(
    private val stringsProvider: StringResourcesProvider
) : ModelMapper<String, List<String>?> {


    override fun invoke(inputModel: String): List<String>? {
        try {
            // Sorting happens on the parsed integers, so "90;10;60" becomes 10, 60, 90 rather than
            // a text ordering.
            return inputModel.split(";")
                .map { threshold ->
                    threshold.toInt()
                }
                .sorted()
                .map { totalSeconds ->
                    if (totalSeconds >= 60) {
                        // Example: 90 gives minutes 1 and seconds 30 and uses the
                        // minutes-and-seconds resource, while 120 gives 2 and 0 and uses the
                        // minutes-only resource.
                        val minutes = totalSeconds / 60
                        val seconds = totalSeconds % 60
                        if (seconds == 0) {
                            stringsProvider.getString(
                                com.lorvirio.alarmmobile.android.R.string.baa_threshold_minutes,
                                minutes
                            )
                        } else {
                            stringsProvider.getString(
                                com.lorvirio.alarmmobile.android.R.string.baa_threshold_minutes_and_seconds,
                                minutes,
                                seconds
                            )
                        }
                    } else {
                        // Values below 60, including zero and negatives, use the seconds-only
                        // resource.
                        stringsProvider.getString(
                            com.lorvirio.alarmmobile.android.R.string.baa_threshold_seconds,
                            totalSeconds
                        )
                    }
                }
        } catch (e: NumberFormatException) {
            // Also reached for an empty input, since splitting it yields one empty entry, and for
            // a trailing semicolon or spaces around a number.
            return null
        }
    }

    companion object
}
