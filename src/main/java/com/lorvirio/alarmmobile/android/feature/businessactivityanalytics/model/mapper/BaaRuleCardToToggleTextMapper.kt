/*
 * Maps a pair of optional chart types to a pair of string resource ids for two chart toggle
 * labels, and leaves resolving those ids to the caller.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper

import kotlin.Pair

class BaaRuleCardToToggleTextMapper : ModelMapper<Pair<BaaRuleChartType?, BaaRuleChartType?>, Pair<Int, Int>> {

    override fun invoke(inputModel: Pair<BaaRuleChartType?, BaaRuleChartType?>): Pair<Int, Int> {
        // Each side is mapped on its own, so the output pair keeps the order of the input pair.
        return Pair(getToggleTextForChartType(inputModel.first), getToggleTextForChartType(inputModel.second))
    }

    private fun getToggleTextForChartType(chartType: BaaRuleChartType?) : Int {
        return when(chartType) {
            BaaRuleChartType.PEOPLE_COUNTING -> R.string.baa_toggle_text_traffic
            BaaRuleChartType.OCCUPANCY_THRESHOLD -> R.string.baa_toggle_text_occupancy
            BaaRuleChartType.OCCUPANCY -> R.string.baa_toggle_text_traffic
            // CROWD_GATHERING and a null chart type both fall back to the generic view label, not
            // a chart-specific one.
            BaaRuleChartType.CROWD_GATHERING -> R.string.view
            BaaRuleChartType.QUEUE_LENGTH -> R.string.baa_toggle_text_queue_length
            BaaRuleChartType.QUEUE_WAIT_TIME -> R.string.baa_toggle_text_wait_time
            null -> R.string.view
        }
    }

}
