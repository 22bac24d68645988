/*
 * Produces the talkback text for a bar chart from the newest coupling in a coupling list, paired
 * with its rule card. The coupling's UTC time-frame start is parsed and reformatted as an hour in
 * the injector's time zone. When the couplings carry a threshold, the latest value is compared
 * with it using per-chart-type resources; otherwise it is compared with the coupling's historical
 * average. An empty coupling list gives the no-data string, and an unresolved chart type or a
 * missing resource gives an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCoupling
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCouplings
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.Pair

/**
 * This mapper maps the latest data in barcharts coupling to [String] representing
 * base text for talkback as well as accessibility.
 */
class BarChartAccessibilityMapper(private val injector: BaaFeaturePageInjector) : ModelMapper<Pair<BarGraphCouplings, BaaRuleCard>, String> {

    /**
     * Parses time-frame starts written in this pattern with a literal Z, and the time zone set
     * here makes them read as UTC; one instance is reused for every call.
     */
    private val timeFrameStartFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = AlarmDateUtils.TIME_ZONE_UTC
    }

    override fun invoke(inputModel: Pair<BarGraphCouplings, BaaRuleCard>): String {
        val (barChartCouplings, barChartCard) = inputModel
        if (barChartCouplings.couplings.isEmpty()) {
            return injector.stringsProvider.getString(R.string.baa_no_data)
        }

        // Only the last coupling in list order is read; earlier couplings do not affect the text.
        val lastCoupling = barChartCouplings.couplings.last()
        val latestTimeFormatted = formatTimeFrameStart(lastCoupling.timeFrameStart)
        val latestData = lastCoupling.data

        // The threshold branch always returns a non-null String, even an empty one, so the
        // comparison branch runs only when the threshold itself is null.
        return barChartCouplings.threshold?.let {
            mapAccessibilityTextForThresholdChart(lastCoupling, latestTimeFormatted, latestData, it, barChartCard)
        } ?: mapAccessibilityTextForComparisonChart(lastCoupling, latestTimeFormatted, latestData)
    }

    private fun mapAccessibilityTextForComparisonChart(lastCoupling: BarGraphCoupling, latestTimeFormatted: String, latestData: Int): String {
        val historicalAverageValue = lastCoupling.historicalData
        // Without a historical average, only the time and the latest count are spoken. For
        // example, latest 40 against average 35 selects the above resource with the arguments
        // time, 40 and 35.
        return if (historicalAverageValue == null) {
            injector.stringsProvider.getString(R.string.baa_accessibility_bar_chart_traffic_no_historical_data, latestTimeFormatted, latestData)
        } else {
            val hourlyTrafficString: String
            if (latestData == historicalAverageValue) {
                hourlyTrafficString = injector.stringsProvider.getString(R.string.baa_accessibility_bar_chart_traffic_at, latestTimeFormatted, latestData, historicalAverageValue)
            } else if (latestData < historicalAverageValue) {
                hourlyTrafficString = injector.stringsProvider.getString(R.string.baa_accessibility_bar_chart_traffic_below, latestTimeFormatted, latestData, historicalAverageValue)
            } else {
                hourlyTrafficString = injector.stringsProvider.getString(R.string.baa_accessibility_bar_chart_traffic_above, latestTimeFormatted, latestData, historicalAverageValue)
            }
            hourlyTrafficString
        }
    }

    private fun mapAccessibilityTextForThresholdChart(lastCoupling: BarGraphCoupling, latestTimeFormatted: String, latestData: Int, thresholdValue: Int?, barChartCard: BaaRuleCard): String {
        // An unrecognised chart type gives an empty string before any threshold work is done.
        val chartType = BaaRuleChartType.fromInt(barChartCard.chartType) ?: return ""

        if (thresholdValue != null) {
            // The displayed values are formatted by chart type, but the comparison below uses the
            // raw integers.
            val displayLatestData = formatDataPoint(lastCoupling.data, chartType)
            val displayThresholdValue = formatDataPoint(thresholdValue, chartType)
            val hourlyTrafficStringId = getThresholdStringResourceComparing(chartType, latestData, thresholdValue)

            // Chart types with no entry in thresholdTextResources, such as PEOPLE_COUNTING or
            // OCCUPANCY, yield null here and fall through to the empty string.
            hourlyTrafficStringId?.let {
                return injector.stringsProvider.getString(it, latestTimeFormatted, displayLatestData, displayThresholdValue)
            }
        }

        return ""
    }

    private fun formatDataPoint(dataPoint: Int, chartType: BaaRuleChartType): String {
        // Wait-time values go through the injector's minutes-and-seconds mapper; every other type
        // is spoken as a plain integer.
        return if (chartType == BaaRuleChartType.QUEUE_WAIT_TIME) {
            injector.accessibilityMinutesAndSecondsMapper(dataPoint)
        } else {
            dataPoint.toString()
        }
    }

    /**
     * Holds the at, below and above resources for the four threshold chart types; a lookup for any
     * other type returns null.
     */
    private val thresholdTextResources = mapOf(
            BaaRuleChartType.OCCUPANCY_THRESHOLD to ThresholdChartResourcesComparing(
                    at = R.string.baa_accessibility_bar_chart_occupancy_threshold_at,
                    below = R.string.baa_accessibility_bar_chart_occupancy_threshold_below,
                    above = R.string.baa_accessibility_bar_chart_occupancy_threshold_above
            ),
            BaaRuleChartType.CROWD_GATHERING to ThresholdChartResourcesComparing(
                    at = R.string.baa_accessibility_bar_chart_crowd_size_threshold_at,
                    below = R.string.baa_accessibility_bar_chart_crowd_size_threshold_below,
                    above = R.string.baa_accessibility_bar_chart_crowd_size_threshold_above
            ),
            BaaRuleChartType.QUEUE_LENGTH to ThresholdChartResourcesComparing(
                    at = R.string.baa_accessibility_bar_chart_queue_length_threshold_at,
                    below = R.string.baa_accessibility_bar_chart_queue_length_threshold_below,
                    above = R.string.baa_accessibility_bar_chart_queue_length_threshold_above
            ),
            BaaRuleChartType.QUEUE_WAIT_TIME to ThresholdChartResourcesComparing(
                    at = R.string.baa_accessibility_bar_chart_wait_time_threshold_at,
                    below = R.string.baa_accessibility_bar_chart_wait_time_threshold_below,
                    above = R.string.baa_accessibility_bar_chart_wait_time_threshold_above
            )
    )

    private fun getThresholdStringResourceComparing(chartType: BaaRuleChartType, latestData: Int, thresholdValue: Int): Int? {
        // Exact equality picks the at resource, and otherwise the comparison picks below or above.
        // For example, latest 8 with threshold 10 gives below.
        return if (latestData == thresholdValue) {
            thresholdTextResources[chartType]?.at
        } else if (latestData < thresholdValue) {
            thresholdTextResources[chartType]?.below
        } else {
            thresholdTextResources[chartType]?.above
        }
    }

    private fun formatTimeFrameStart(timeFrameStart: String): String {
        // An unparsable start becomes timestamp 0 instead of throwing, so the spoken hour is the
        // epoch's hour in the injector's zone.
        val utcTimestamp = timeToTimestamp(timeFrameStart)
        val cal = GregorianCalendar().apply {
            timeZone = injector.timeZone
            time = Date(utcTimestamp)
        }
        // The pattern ha gives the hour and an AM/PM marker, for example 3PM, in the injector's
        // time zone and the default locale; a new formatter is made on every call.
        val sdf = SimpleDateFormat("ha", Locale.getDefault()).also {
            it.timeZone = injector.timeZone
        }
        return sdf.format(cal.time)
    }

    private fun timeToTimestamp(timeFrameStart: String): Long {
        return try {
            // A null result from parse is also turned into 0, the same as a ParseException.
            timeFrameStartFormatter.parse(timeFrameStart)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    companion object

}
