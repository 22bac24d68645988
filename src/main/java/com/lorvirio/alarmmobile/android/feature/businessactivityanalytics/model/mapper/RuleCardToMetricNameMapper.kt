/*
 * Gives the short metric label shown for a rule card, chosen by chart type. Wait-time charts also
 * look at the current value to pick a seconds or minutes label, and an unrecognised chart type
 * yields an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider

class RuleCardToMetricNameMapper(private val injector: BaaInjector) :
    ModelMapper<BaaRuleCard, String> {

    companion object {
        private const val SECONDS_PER_MINUTE = 60
    }

    override fun invoke(inputModel: BaaRuleCard): String {
        val stringsProvider: StringResourcesProvider = injector.stringsProvider
        val type = BaaRuleChartType.fromInt(inputModel.chartType)
        return when (type) {
            BaaRuleChartType.OCCUPANCY_THRESHOLD -> {
                stringsProvider.getString(R.string.baa_metric_occupancy)
            }
            // Occupancy and people-counting charts share the total label.
            BaaRuleChartType.PEOPLE_COUNTING,
            BaaRuleChartType.OCCUPANCY -> {
                stringsProvider.getString(R.string.baa_metric_total)
            }
            BaaRuleChartType.CROWD_GATHERING -> {
                stringsProvider.getString(R.string.baa_metric_crowd_size)
            }
            BaaRuleChartType.QUEUE_LENGTH -> {
                stringsProvider.getString(R.string.baa_metric_length)
            }
            BaaRuleChartType.QUEUE_WAIT_TIME -> {
                val currentValue: Int? = inputModel.currentValue
                // A value under 60 is shown in seconds, e.g. 45 gives the seconds label; 60 or
                // more, or a null value, gives the minutes label, e.g. 90.
                if (currentValue != null && currentValue < SECONDS_PER_MINUTE) {
                    stringsProvider.getString(R.string.baa_metric_wait_seconds)
                } else {
                    stringsProvider.getString(R.string.baa_metric_wait_minutes)
                }
            }
            else -> {
                ""
            }
        }
    }
}
