/*
 * Converts a BaaDataResponse into one bar-chart presentable per entry of its bar graph coupling
 * collection, pairing each entry with the rule card at the same position in the circle graph
 * coupling. An entry without a threshold becomes a comparison chart whose points carry current and
 * historical data. An entry with a threshold becomes a threshold chart whose bars turn red at or
 * above the lowest configured threshold. Text, colours, accessibility descriptions and
 * hour-interval labels all come from mappers on the injector, and every timestamp is parsed by the
 * one UTC formatter held in a field.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarChartDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarChartDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.commonui.R.color
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

internal class BarChartDataMapper(
    private val injector: BaaFeaturePageInjector
) : ModelMapper<BaaDataResponse, List<BarGraphCouplingsPresentable>> {

    /**
     * Parses seconds-precision ISO timestamps ending in a literal Z; the zone is set to UTC
     * explicitly because the quoted Z in the pattern is matched as plain text and carries no
     * offset.
     */
    private val timeFrameStartFormatter
            = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
                this.timeZone = AlarmDateUtils.TIME_ZONE_UTC
            }

    /**
     * Entries are matched to cards by index, so the cards list must be at least as long as the
     * coupling collection or the lookup throws IndexOutOfBoundsException; the result keeps the
     * input order and size.
     */
    override fun invoke(inputModel: BaaDataResponse): List<BarGraphCouplingsPresentable> {
        return inputModel.barGraphCouplingCollection
                .mapIndexed { index, barGraphCoupling ->
                    val rule = inputModel.circleGraphCoupling.cards[index]
                    val threshold = barGraphCoupling.threshold
                    // A null threshold is what selects the comparison layout; any non-null
                    // threshold selects the threshold layout.
                    if (threshold == null) {
                        ComparisonBarGraphCouplingsPresentable(
                                dataPoints = barGraphCoupling.couplings.map {
                                    val timestamp = timeToTimestamp(it.timeFrameStart)
                                    // onlyFirstWeek may be null; getHistoricalDataText then treats
                                    // the value like false and picks the historical average label.
                                    val onlyFirstWeek = it.onlyFirstWeek
                                    ComparisonBarChartDataPointPresentable(
                                            timeFrameStart = timestamp,
                                            data = it.data,
                                            historicalData = it.historicalData,
                                            historicalDataTitle = getHistoricalDataText(onlyFirstWeek?.isFirstWeek),
                                            timeInterval = injector.timeFrameStartToHourIntervalMapper(timestamp),
                                            timeIntervalContentDescription = injector.accessibilityHourIntervalMapper(timestamp)
                                    )
                                },
                                accentColor = injector.chartTypeToColorMapper(
                                        inputModel.circleGraphCoupling.cards[index].chartType
                                ),
                                title = injector.titleMapper(rule.chartType),
                                roundUpToValue = 5,
                                chartContentDescription = injector.barChartAccessibilityMapper(
                                        barGraphCoupling to inputModel.circleGraphCoupling.cards[index]
                                )
                        )
                    }
                    else {
                        // Queue wait time values are only formatted as durations here, when a threshold is present
                        val isWaitTimeGraph = rule.chartType == BaaRuleChartType.QUEUE_WAIT_TIME.value
                        val chartColorId = injector.chartTypeToColorMapper(rule.chartType)
                        // The rule's thresholds are mapped to numbers and the smallest is taken;
                        // with no thresholds it falls back to 0. Example: mapped thresholds 15 and
                        // 30 give 15, so a bar of 15 is red and a bar of 14 uses the chart colour.
                        val lowestThreshold = rule.thresholds
                                ?.let { thresholds -> injector.thresholdValuesMapper(thresholds) }
                                ?.min() ?: 0
                        ThresholdBarGraphCouplingsPresentable(
                                threshold = threshold,
                                dataPoints = barGraphCoupling.couplings.map {
                                    val timestamp = timeToTimestamp(it.timeFrameStart)
                                    ThresholdBarChartDataPointPresentable(
                                            timeFrameStart = timestamp,
                                            data = it.data,
                                            displayData = if (isWaitTimeGraph) {
                                                injector.integerToTimeDurationMapper(it.data)
                                            }
                                            else {
                                                it.data.toString()
                                            },
                                            timeInterval = injector.timeFrameStartToHourIntervalMapper(timestamp),
                                            color = if (it.data >= lowestThreshold) {
                                                color.adc_accent_red
                                            }
                                            else {
                                                chartColorId
                                            },
                                            timeIntervalContentDescription = injector.accessibilityHourIntervalMapper(timestamp),
                                            dataContentDescription = if (isWaitTimeGraph) { injector.accessibilityMinutesAndSecondsMapper(it.data) } else { it.data.toString() }
                                    )
                                },
                                accentColor = chartColorId,
                                title = injector.titleMapper(rule.chartType),
                                thresholdValueFormatter = if (isWaitTimeGraph) {
                                    { value -> injector.thresholdLabelMapper(value.toString())?.first() ?: "" }
                                }
                                else {
                                    { value -> value.toString() }
                                },
                                roundUpToValue = if (isWaitTimeGraph) { 60 } else { 5 },
                                chartContentDescription = injector.barChartAccessibilityMapper(
                                        (barGraphCoupling to inputModel.circleGraphCoupling.cards[index])
                                )
                        )
                    }
                }
    }

    /**
     * Returns epoch milliseconds, or 0 when parsing throws or yields null, so one malformed string
     * places that point at the epoch instead of aborting the whole mapping.
     */
    private fun timeToTimestamp(timeFrameStart: String): Long {
        return try {
            timeFrameStartFormatter.parse(timeFrameStart)?.time ?: 0L
        }
        catch (e: ParseException) {
            0L
        }
    }

    /**
     * Only an explicit true selects the first-week label; false and null both select the
     * historical average label.
     */
    private fun getHistoricalDataText(isFirstWeek: Boolean?): String {
        if (isFirstWeek == true) {
            return injector.stringsProvider.getString(R.string.baa_bar_chart_comparison_first_week)
        }
        return injector.stringsProvider.getString(R.string.baa_bar_chart_comparison_historical_average)
    }

    companion object
}
