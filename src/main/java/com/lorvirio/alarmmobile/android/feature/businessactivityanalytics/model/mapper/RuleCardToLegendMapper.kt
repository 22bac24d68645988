/*
 * Produces the chart legend for a rule card, an icon plus a text, or null when no legend applies.
 * Branch order matches the insight mapper: not reporting gives null, non-blank thresholds give a
 * dotted-line threshold legend, and a non-null average gives a circle-marker legend. The average
 * legend names the weekday and hour of the comparison timestamp, which getDayAndTime derives. If
 * that timestamp cannot be read, the legend degrades to a plain average text rather than
 * disappearing.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaLegendPresentable
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class RuleCardToLegendMapper(private val injector: BaaInjector) :
    ModelMapper<BaaRuleCard, BaaLegendPresentable?> {

    override fun invoke(inputModel: BaaRuleCard): BaaLegendPresentable? {
        return when {
            // Unlike the insight mapper, a missing current value does not suppress the legend
            // here.
            !inputModel.isReporting -> {
                null
            }
            inputModel.thresholds?.isNotBlank() == true -> {
                BaaLegendPresentable(
                    R.drawable.horizontal_dotted_line,
                    injector.stringsProvider.getString(R.string.baa_threshold_legend)
                )
            }
            inputModel.averageValue != null -> {
                val legendValue = inputModel.averageValue

                // PEOPLE_COUNTING charts use a different marker colour; every other chart type,
                // including unknown ones, uses the green marker.
                val circleMarkerRes = if (inputModel.chartType == BaaRuleChartType.PEOPLE_COUNTING.value) {
                    R.drawable.greenblue_circle_marker
                } else {
                    R.drawable.green_circle_marker
                }

                val deviationType = BaaRuleDeviationType.fromString(inputModel.deviationType)
                // All three week-one deviations choose the first-week legend text; the other
                // deviations and an unrecognised (null) deviation choose the regular one.
                val textRes = when (deviationType) {
                    BaaRuleDeviationType.NORMAL_WEEK_ONE,
                    BaaRuleDeviationType.BELOW_NORMAL_WEEK_ONE,
                    BaaRuleDeviationType.ABOVE_NORMAL_WEEK_ONE -> {
                        R.string.baa_average_first_week_legend
                    }
                    BaaRuleDeviationType.NORMAL,
                    BaaRuleDeviationType.BELOW_NORMAL,
                    BaaRuleDeviationType.ABOVE_NORMAL,
                    null -> {
                        R.string.baa_average_legend
                    }
                }

                try {
                    val (dayOfWeek, time) = getDayAndTime(inputModel.comparisonTimestamp)
                    // The format arguments are passed in the order weekday, time, average value,
                    // so both legend resources must take them in that order.
                    val formattedLegend = injector.stringsProvider.getString(
                        textRes, dayOfWeek, time, legendValue
                    )
                    BaaLegendPresentable(circleMarkerRes, formattedLegend)
                } catch (error: ParseException) {
                    BaseLogger.e(error, "Could not format comparison timestamp")
                    BaaLegendPresentable(
                        circleMarkerRes,
                        injector.stringsProvider.getString(R.string.baa_average, legendValue)
                    )
                }
            }
            else -> {
                null
            }
        }
    }

    @Throws(ParseException::class)
    private fun getDayAndTime(comparisonTimestamp: String?): Pair<String, String> {
        // The lambda throws instead of returning a message, so a null timestamp raises
        // ParseException rather than IllegalArgumentException, letting the caller's catch handle
        // it.
        requireNotNull(comparisonTimestamp) {
            throw ParseException("null comparison timestamp", 0)
        }

        // The literal 'Z' is not parsed as an offset; the UTC zone set next is what makes the
        // parsed instant correct.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = AlarmDateUtils.TIME_ZONE_UTC
        }

        requireNotNull(dateFormat.parse(comparisonTimestamp)) {
            throw ParseException("Error parsing timestamp $comparisonTimestamp", 0)
        }.let { date ->
            val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault()).apply {
                timeZone = AlarmDateUtils.getTimeZone()
            }

            return Pair(simpleDateFormat.format(date), injector.dateToHourMapper(date))
        }
    }
}
