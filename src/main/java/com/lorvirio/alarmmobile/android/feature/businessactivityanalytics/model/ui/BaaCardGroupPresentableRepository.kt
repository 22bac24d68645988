/*
 * Builds fixed sample data for overlays: card groups of rule cards, a twelve-hour bar chart
 * response and a rule spinner list. Timestamps come from the current clock and are formatted as
 * UTC strings, some with milliseconds and some without. getBaaChartForFeatureScreenOverlay calls
 * getBaaDataForFeatureScreenOverlay for the card group in its response. No state is kept between
 * calls, so each call builds new objects.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCoupling
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCouplings
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.OnlyFirstWeek
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class BaaCardGroupPresentableRepository {

    // Fixed sample data for the overlay
    fun getModelsForOverlay(): List<BaaCardGroup> {
        val recordTimeSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = AlarmDateUtils.TIME_ZONE_UTC }
        val calendar = Calendar.getInstance()
        // ago1 is one minute before now, printed in UTC with milliseconds.
        calendar.add(Calendar.MINUTE, -1)
        val ago1 = recordTimeSimpleDateFormat.format(calendar.time)

        // Moves the same calendar to 18:15 of the day ago1 falls on, in the calendar's default
        // zone and not in UTC, so the printed UTC hour can differ; seconds and milliseconds stay
        // as they were.
        calendar.set(Calendar.HOUR_OF_DAY, 18)
        calendar.set(Calendar.MINUTE, 15)
        val ago2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = AlarmDateUtils.TIME_ZONE_UTC }.format(calendar.time)
        val ruleCard = BaaRuleCard(2, "Main Room Occupancy", ago1, ago2, "0", 150, 225, 135, null, 0, 2055)
        // The same card instance appears twice in the group, and the same group instance fills all
        // five list entries.
        val cardGroup = BaaCardGroup(listOf(ruleCard, ruleCard), 1, false)
        return listOf(
            cardGroup,
            cardGroup,
            cardGroup,
            cardGroup,
            cardGroup)
    }

    fun getBaaDataForFeatureScreenOverlay(): BaaCardGroup {
        val recordTimeSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = AlarmDateUtils.TIME_ZONE_UTC }
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -1)
        val ago1 = recordTimeSimpleDateFormat.format(calendar.time)

        calendar.set(Calendar.HOUR_OF_DAY, 18)
        calendar.set(Calendar.MINUTE, 15)
        val ago2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = AlarmDateUtils.TIME_ZONE_UTC }.format(calendar.time)
        // Built like the card in getModelsForOverlay, except for the name and the fifth argument.
        val ruleCard = BaaRuleCard(2, "Occupancy Rule", ago1, ago2, "2", 150, 225, 135, null, 0, 2055)
        return BaaCardGroup(listOf(ruleCard, ruleCard), 1, false)
    }

    fun getBaaChartForFeatureScreenOverlay(timezone: TimeZone): BaaDataResponse {
        // Prints without milliseconds, in UTC, whatever zone the calendar uses.
        val recordTimeSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        recordTimeSimpleDateFormat.timeZone = AlarmDateUtils.TIME_ZONE_UTC

        val calendar = Calendar.getInstance()
        val minute = 0
        // Only the hour and minute are fixed, so seconds and milliseconds keep the current clock's
        // values.
        calendar.set(Calendar.HOUR_OF_DAY, 4)
        calendar.set(Calendar.MINUTE, minute)
        calendar.timeZone = timezone
        var timeValue = recordTimeSimpleDateFormat.format(calendar.time)

        val availabilityDownOnlyFirstWeek = OnlyFirstWeek(false)

        // Twelve pairs, one for each hour. The second value of a pair is passed before the first,
        // so 4 to 7 becomes BarGraphCoupling(time, 7, 4, ...).
        val barGraphValues = listOf(0 to 0, 0 to 0, 2 to 1, 4 to 7, 8 to 5, 19 to 16,
            15 to 13, 13 to 17, 18 to 24, 22 to 27, 23 to 23, 21 to 13
        )

        val barGraphDataList = mutableListOf<BarGraphCoupling>()

        // The index runs over all twelve pairs, so this range and the list length must change
        // together.
        for (i in 0..11) {
            val maxAndValue = barGraphValues[i]
            barGraphDataList.add(
                BarGraphCoupling(
                    timeValue!!,
                    maxAndValue.second,
                    maxAndValue.first,
                    availabilityDownOnlyFirstWeek
                )
            )

            // Advances the calendar after each add, so the twelve couplings get timestamps one
            // hour apart.
            calendar.add(Calendar.HOUR, 1)
            timeValue = recordTimeSimpleDateFormat.format(calendar.time)
        }

        val barGraphData = listOf(
            BarGraphCouplings(
                null,
                barGraphDataList
            )
        )

        // Pairs the chart with a newly built card group, whose timestamps come from a separate
        // read of the clock.
        return BaaDataResponse(
            barGraphData,
            getBaaDataForFeatureScreenOverlay()
        )
    }

    /**
     * Returns a single spinner entry with the same label as the card in
     * getBaaDataForFeatureScreenOverlay and identifier id 0 with isGroup false.
     */
    fun getRulesListForOverlay(): Array<BaaRuleSpinnerItem> {
        return arrayOf(
            BaaRuleSpinnerItem("Occupancy Rule", BaaCardGroupIdentifier(0, false)))
    }
}
