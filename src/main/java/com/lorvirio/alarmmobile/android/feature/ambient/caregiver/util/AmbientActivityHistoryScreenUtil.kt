package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.data.BarEntry

/**
 * Builds bar-chart entries for step history and the spoken text for a selected day.
 */
object AmbientActivityHistoryScreenUtil {

    /**
     * Fills a list with BarEntries, each with an x-value of: (day_index + 0.5f) and
     * y-values in the order of the array
     */
    fun getBarChartDataEntries(history: List<StepsHistoryItem>): MutableList<BarEntry> =
        history
            .sortedBy { BaseDateUtils.parseGmtXmlDate(it.stepsDateString) }
            .run {
                val barChartDataEntries = mutableListOf<BarEntry>()

                // Six previous calendar days + today
                for (position in 0..6) {
                    // Items are sorted oldest first, so position 0 is the earliest day. Positions
                    // past the end of the list get -1 as the no-data marker, and items after the
                    // seventh are dropped.
                    val yValue = this.getOrNull(position)?.steps?.toFloat() ?: -1f
                    // The half offset centres each bar in its day slot, e.g. position 3 gives x =
                    // 3.5.
                    barChartDataEntries.add(BarEntry(position + .5f, yValue))
                }

                barChartDataEntries
            }

    /**
     * Filters the barChartDataEntries by keeping only the entries for days with no data
     */
    fun getNoStepsDataBarChartDataEntries(barChartDataEntries: List<BarEntry>) =
        mutableListOf<BarEntry>()
            .apply {
                // Filter out entries that have no data for that day
                for (entry in barChartDataEntries) {
                    // Both the -1 marker and a day with zero steps count as no data.
                    val noDataEntry =
                        if (entry.y == -1F || entry.y == 0F) {
                            // Keep both the x and the y values
                            BarEntry(entry.x, entry.y)
                        } else {
                            null
                        }

                    noDataEntry?.let {
                        add(it)
                    }
                }
        }

    fun getAccessibilityMessageForSelectedDay(
        context: Context,
        value: Int,
        dayOfWeek: String
    ): String =
        when {
            // -1 is the no-data marker set by getBarChartDataEntries. The count picks the plural
            // form and also fills the message.
            value != -1 -> {
                if (dayOfWeek.isNotEmpty()) {
                    context.resources.getQuantityString(
                        R.plurals.ambient_accessibility_day_of_week_steps,
                        value,
                        value,
                        dayOfWeek
                    )
                } else {
                    context.resources.getQuantityString(
                        R.plurals.ambient_accessibility_today_steps,
                        value,
                        value
                    )
                }
            }
            // An empty dayOfWeek means the selected day is today.
            dayOfWeek.isNotEmpty() -> {
                context.getString(R.string.ambient_accessibility_day_of_week_no_data, dayOfWeek)
            }
            else -> {
                context.getString(R.string.ambient_accessibility_today_no_data)
            }
        }
}
