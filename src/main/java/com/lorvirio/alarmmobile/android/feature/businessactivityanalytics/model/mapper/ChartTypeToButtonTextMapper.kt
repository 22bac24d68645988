/*
 * Chooses a button label string resource for each chart type in a pair, resolving both elements
 * through the same per-type lookup and returning resource ids for the caller to turn into text.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper

internal class ChartTypeToButtonTextMapper: ModelMapper<Pair<BaaRuleChartType?, BaaRuleChartType?>, Pair<Int, Int>> {

    override fun invoke(inputModel: Pair<BaaRuleChartType?, BaaRuleChartType?>): Pair<Int, Int> {
        return Pair(
                getButtonTextForChartType(inputModel.second),
                getButtonTextForChartType(inputModel.first)
        )
    }

    @StringRes
    private fun getButtonTextForChartType(baaRuleChartType: BaaRuleChartType?): Int {
        // Occupancy and people counting share the traffic label; crowd gathering and an unknown
        // null type fall back to the generic view label. The when covers every constant plus null,
        // so a new chart type will not compile until it gets a label.
        return when (baaRuleChartType) {
            BaaRuleChartType.OCCUPANCY -> R.string.baa_view_traffic
            BaaRuleChartType.PEOPLE_COUNTING -> R.string.baa_view_traffic
            BaaRuleChartType.QUEUE_LENGTH -> R.string.baa_view_queue_size
            BaaRuleChartType.QUEUE_WAIT_TIME -> R.string.baa_view_wait_time
            BaaRuleChartType.OCCUPANCY_THRESHOLD -> R.string.baa_view_occupancy
            BaaRuleChartType.CROWD_GATHERING,
            null -> R.string.view
        }
    }
}
