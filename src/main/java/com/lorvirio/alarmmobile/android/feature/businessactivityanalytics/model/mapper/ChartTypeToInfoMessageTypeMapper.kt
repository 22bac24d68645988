/*
 * Maps each chart type to the kind of info message shown for its rule, grouping related chart
 * types under one message.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRuleInfoMessageTypePresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper

internal class ChartTypeToInfoMessageTypeMapper
    : ModelMapper<BaaRuleChartType, BaaRuleInfoMessageTypePresentable> {
    override fun invoke(inputModel: BaaRuleChartType): BaaRuleInfoMessageTypePresentable {
        // There is no else branch, so adding a chart type breaks compilation until it is mapped
        // here. Both occupancy types share the combined occupancy and people counting message, the
        // two queue types share queue monitoring, and people counting has its own.
        return when (inputModel) {
            BaaRuleChartType.OCCUPANCY_THRESHOLD,
            BaaRuleChartType.OCCUPANCY -> BaaRuleInfoMessageTypePresentable.OCCUPANCY_AND_PEOPLE_COUNTING
            BaaRuleChartType.CROWD_GATHERING -> BaaRuleInfoMessageTypePresentable.CROWD_GATHERING
            BaaRuleChartType.QUEUE_LENGTH, BaaRuleChartType.QUEUE_WAIT_TIME -> BaaRuleInfoMessageTypePresentable.QUEUE_MONITORING
            BaaRuleChartType.PEOPLE_COUNTING -> BaaRuleInfoMessageTypePresentable.PEOPLE_COUNTING
        }
    }
}
