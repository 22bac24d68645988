/*
 * Parses a semicolon-separated list of integer thresholds into an ascending list, e.g. "30;10;20"
 * gives [10, 20, 30]. Any non-integer part, such as a blank part from a trailing semicolon, makes
 * the whole result null.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.util.ModelMapper

class StringToThresholdsMapper : ModelMapper<String, List<Int>?> {

    override fun invoke(inputModel: String): List<Int>? {
        try {
            return inputModel
            .split(";")
            .map(String::toInt)
            .sorted()
        } catch (error: NumberFormatException) {
            return null
        }
    }
}
