/*
 * Builds the one-line insight text for a rule card by picking a string resource and resolving it
 * through the injector's strings provider. The when branches are checked in order. A card that is
 * not reporting always gets the injector's not-reporting title, even if it has values. A card with
 * no current value gets the not-enough-data text before thresholds are looked at. Cards with
 * thresholds get above/below-threshold wording, cards with an average get traffic wording, and
 * anything else falls back to not-enough-data.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.util.ModelMapper

class RuleCardToInsightDetailMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, String> {

    override fun invoke(inputModel: BaaRuleCard): String {
        val chartType = inputModel.chartType
        // fromInt gives null for a chart type it does not recognise; the threshold branch maps
        // that null to the empty-string resource.
        val type: BaaRuleChartType? = BaaRuleChartType.fromInt(chartType)

        val currentValue = inputModel.currentValue
        return when {
            !inputModel.isReporting -> {
                injector.dataNotReportingTitleMapper(inputModel)
            }
            currentValue == null -> {
                injector.stringsProvider.getString(R.string.baa_insight_not_enough_data)
            }
            // Only non-blank thresholds count; null or whitespace-only thresholds fall through to
            // the average branch.
            inputModel.thresholds?.isNotBlank() == true -> {
                // The receiver of with is a Boolean that is true only for BELOW_NORMAL, so inside
                // the block this means below. Every other deviation picks the above-threshold
                // string, including BELOW_NORMAL_WEEK_ONE, ABOVE_NORMAL and a null result from
                // fromString. For example, a QUEUE_LENGTH card with deviation BELOW_NORMAL gets
                // baa_queue_size_below_threshold.
                val stringRes = with(
                    BaaRuleDeviationType.fromString(inputModel.deviationType)
                        == BaaRuleDeviationType.BELOW_NORMAL
                ) {
                    when (type) {
                        BaaRuleChartType.OCCUPANCY_THRESHOLD -> {
                            if (this) {
                                R.string.baa_occupancy_below_threshold
                            } else {
                                R.string.baa_occupancy_above_threshold
                            }
                        }
                        BaaRuleChartType.CROWD_GATHERING -> {
                            if (this) {
                                R.string.baa_crowd_size_below_threshold
                            } else {
                                R.string.baa_crowd_size_above_threshold
                            }
                        }
                        BaaRuleChartType.QUEUE_WAIT_TIME -> {
                            if (this) {
                                R.string.baa_wait_time_below_threshold
                            } else {
                                R.string.baa_wait_time_above_threshold
                            }
                        }
                        BaaRuleChartType.QUEUE_LENGTH -> {
                            if (this) {
                                R.string.baa_queue_size_below_threshold
                            } else {
                                R.string.baa_queue_size_above_threshold
                            }
                        }
                        // Chart types with no threshold wording, and unrecognised types, resolve
                        // to the empty-string resource instead of failing.
                        BaaRuleChartType.OCCUPANCY, BaaRuleChartType.PEOPLE_COUNTING, null ->
                            com.lorvirio.alarmmobile.commonui.R.string.empty_string
                    }
                }
                injector.stringsProvider.getString(stringRes)
            }
            inputModel.averageValue != null -> {
                // Here the deviation type is read as an integer code through fromInt, unlike the
                // threshold branch, which uses fromString. A non-numeric code, or one that fromInt
                // does not know, yields the empty-string resource.
                val trafficTypeString = inputModel.deviationType?.toIntOrNull()
                    ?.let { deviationType ->
                        BaaRuleDeviationType.fromInt(deviationType)
                            ?.let { type ->
                                with(chartType) {
                                    // Traffic wording applies only to OCCUPANCY and
                                    // PEOPLE_COUNTING charts, compared by raw value. For example,
                                    // ABOVE_NORMAL_WEEK_ONE on a PEOPLE_COUNTING chart gets
                                    // baa_traffic_above_first_week, while the same deviation on a
                                    // QUEUE_LENGTH chart gets the empty-string resource.
                                    when {
                                        this == BaaRuleChartType.OCCUPANCY.value
                                            || this == BaaRuleChartType.PEOPLE_COUNTING.value ->
                                            when (type) {
                                                BaaRuleDeviationType.BELOW_NORMAL -> {
                                                    R.string.baa_traffic_below
                                                }
                                                BaaRuleDeviationType.ABOVE_NORMAL -> {
                                                    R.string.baa_traffic_above
                                                }
                                                BaaRuleDeviationType.BELOW_NORMAL_WEEK_ONE -> {
                                                    R.string.baa_traffic_below_first_week
                                                }
                                                BaaRuleDeviationType.ABOVE_NORMAL_WEEK_ONE -> {
                                                    R.string.baa_traffic_above_first_week
                                                }
                                                // Both normal variants share one string, so
                                                // first-week wording appears only for above or below
                                                // deviations.
                                                BaaRuleDeviationType.NORMAL,
                                                BaaRuleDeviationType.NORMAL_WEEK_ONE -> {
                                                    R.string.baa_traffic_normal
                                                }
                                            }
                                        else -> com.lorvirio.alarmmobile.commonui.R.string.empty_string
                                    }
                                }
                            }
                    } ?: com.lorvirio.alarmmobile.commonui.R.string.empty_string

                injector.stringsProvider.getString(trafficTypeString)
            }
            else -> {
                // Reached when the card reports and has a current value but has neither non-blank
                // thresholds nor an average.
                injector.stringsProvider.getString(R.string.baa_insight_not_enough_data)
            }
        }
    }
}
