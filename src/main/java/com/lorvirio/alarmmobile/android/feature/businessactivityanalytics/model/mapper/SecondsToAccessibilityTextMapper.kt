/*
 * Turns a duration in seconds into spoken text for accessibility. Under a minute it reads seconds,
 * whole minutes read as minutes, and anything else reads minutes and seconds together.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider

class SecondsToAccessibilityTextMapper(private val stringsProvider: StringResourcesProvider) :
    ModelMapper<Int, String> {

    override fun invoke(seconds: Int): String {
        return when {
            // Negative values also take this branch, since only the upper bound is checked.
            seconds < 60 ->
                stringsProvider.getQuantityString(
                    R.plurals.baa_accessibility_seconds,
                    seconds,
                    seconds
                )

            // A remainder means a mixed reading, e.g. 90 gives 1 minute and 30 seconds, while 120
            // falls to the branch below as 2 minutes.
            seconds.rem(60) != 0 ->
                stringsProvider.getString(
                    R.string.baa_accessibility_minutes_and_seconds,
                    seconds.div(60),
                    seconds.rem(60)
                )

            else ->
                stringsProvider.getQuantityString(
                    R.plurals.baa_accessibility_minutes,
                    seconds.div(60),
                    seconds.div(60)
                )
        }
    }
}
