/*
 * Computes two pieces of the steps history chart: the height of its y axis and a formatted label
 * for a day counted back from now. The y-axis value comes from the largest step count in the
 * history, and the label comes from the current UTC time minus whole days. The class keeps no
 * state between calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class AmbientActivityHistoryUtil {

    /**
     * An empty list also returns 5000, because hasOnlyZeroSteps is true when there are no items,
     * so first() is never reached. Otherwise the top is the largest step count, but never less
     * than twice the goal. For steps [3000, 12000, 8000] and a goal of 5000, the result is
     * max(12000, 10000) = 12000.
     */
    @Suppress("MagicNumber")
    fun getBarChartYAxisMaxValue(history: List<StepsHistoryItem>, defaultStepsGoal: Int): Float {
        // With only one entry, or with no steps at all for the timeframe,
        // the y axis max value defaults to 5000
        return if (history.size == 1 || history.hasOnlyZeroSteps()) {
            5000f
        } else {
            var maxValue =
                history.first()
                    .steps

            history.drop(1)
                .forEach {
                    if (maxValue < it.steps) {
                        maxValue = it.steps
                    }
                }

            maxOf(maxValue.toFloat(), (2 * defaultStepsGoal).toFloat())
        }
    }

    /**
     * Position 0 is now and position 1 is exactly 24 hours earlier. The shifted instant is
     * formatted with the given pattern in the given zone. An unknown zone ID falls back to GMT.
     */
    fun getDayOfWeekFormatted(position: Int, timeZoneString: String, timeFormat: String): String =
        SimpleDateFormat(timeFormat, Locale.getDefault())
            .apply {
                this.timeZone = TimeZone.getTimeZone(timeZoneString)
            }
            .format(
                BaseDateUtils.getCurrentTimeUtc().time -
                    TimeUnit.DAYS.toMillis(
                        position.toLong()
                    )
            )

    /**
     * Returns true when no item has a positive step count.
     */
    private fun List<StepsHistoryItem>.hasOnlyZeroSteps() = count { it.steps > 0 } == 0
}
