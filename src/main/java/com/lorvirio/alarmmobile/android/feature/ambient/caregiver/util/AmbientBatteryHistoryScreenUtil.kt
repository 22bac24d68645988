/*
 * Builds the bar entries for the battery history chart. getBarChartEntryIndices turns a slot count
 * into x indices, leaving out the skipped ones. getBarChartEntriesWithData then gives each listed
 * index the lowest battery level found in a two-hour window. getFilteredBarChartEntries keeps only
 * the entries whose y value lies in a given range.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.github.mikephil.charting.data.BarEntry
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

object AmbientBatteryHistoryScreenUtil {

    /**
     * 2 × 60 × 60 × 1000 milliseconds.
     */
    private const val TWO_HOURS_IN_MILLIS = 7_200_000L

    /**
     * Fills a list with all hourRanges except the skipped hours/entries
     */
    fun getBarChartEntryIndices(entriesNumber: Int, skippedEntries: IntArray) =
        (1..entriesNumber).minus(skippedEntries.toSet())

    /**
     * Fills a list with BarEntries, each with an x-value of: (entry index), and
     * y-values in the order of the array
     */
    @Suppress("IgnoreReturnValue")
    fun getBarChartEntriesWithData(
        daysBehind: Int,
        entryIndices: List<Int>,
        batteryEvents: List<BatteryEvent>,
        defaultReferenceCalendarTimeInMillis: Long,
        timezone: TimeZone
    ) =
        GregorianCalendar().apply {
            timeZone = timezone
            // The zone is set before the time and the midnight truncation, so "start of day" means
            // midnight in that zone.
            timeInMillis = defaultReferenceCalendarTimeInMillis
            add(Calendar.DATE, -daysBehind)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.run {
            // The calendar's time is the start of the current slot. It starts at midnight,
            // daysBehind days before the reference.
            val barChartDataEntries = mutableListOf<BarEntry>()

            // One entry per two-hour timeframe
            for (entriesIndex in entryIndices) {
                // The window is half-open, [start, start + 2h). The calendar moves forward one
                // slot for each listed index, so the windows are consecutive from midnight
                // whatever gaps the indices have.
                val yValue =
                    getMinValueFromTimeframe(
                        timeInMillis,
                        timeInMillis + TWO_HOURS_IN_MILLIS,
                        batteryEvents
                    )

                // x is the slot index, not an hour. Index 3 is drawn at x = 3.
                barChartDataEntries.add(BarEntry(entriesIndex.toFloat(), yValue.toFloat()))

                // Moves the window start to the next two-hour slot.
                add(Calendar.HOUR_OF_DAY, 2)
            }

            barChartDataEntries
        }

    /**
     * Filters barChartEntries by the detected minimum and maximum y values.
     */
    fun getFilteredBarChartEntries(
        barChartDataEntries: List<BarEntry>,
        minYValue: Int,
        maxYValue: Int
    ) =
        barChartDataEntries.filter { entry ->
            entry.y.toInt() in minYValue..maxYValue
        }

    /**
     * An event exactly at end belongs to the next slot. A window with no events yields 0.
     */
    private fun getMinValueFromTimeframe(start: Long, end: Long, batteryEvents: List<BatteryEvent>) =
        batteryEvents.filter { it.batteryLevelTs >= start && it.batteryLevelTs < end }
            .minByOrNull { it.batteryLevel }?.batteryLevel ?: 0
}
