package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper

/**
 * Turns a card's current value into display text. A missing value yields an empty string.
 */
class RuleCardToDisplayValueMapper(private val timeDurationMapper: IntegerToTimeDurationMapper) : ModelMapper<BaaRuleCard, String> {

    override fun invoke(inputModel: BaaRuleCard): String {
        val value = inputModel.currentValue
        return if (value != null) {
            val chartType = BaaRuleChartType.fromInt(inputModel.chartType)

            // Through the duration mapper, wait times under 60 come back as plain seconds rather
            // than mm:ss.
            if (chartType == BaaRuleChartType.QUEUE_WAIT_TIME) {
                // If the chart type is "queue wait time", the value is represented in seconds,
                // and needs to be converted to mm:ss format.
                timeDurationMapper(value)
            } else {
                // Occupancy, people counting, crowd gathering, and queue length values are represented as integers.
                value.toString()
            }
        } else {
            ""
        }
    }
}
