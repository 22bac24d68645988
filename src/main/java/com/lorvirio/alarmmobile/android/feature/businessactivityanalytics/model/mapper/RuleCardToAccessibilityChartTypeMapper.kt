/*
 * Produces a spoken rule-type name for a rule card. It turns the card's integer chart type into a
 * BaaRuleChartType and looks up a string resource through the injector's strings provider.
 * Occupancy and occupancy threshold share one label, as do queue wait time and queue length.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper

class RuleCardToAccessibilityChartTypeMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, String> {

    override fun invoke(inputModel: BaaRuleCard): String {
        // Because the when below is used as an expression, it must cover every BaaRuleChartType
        // constant plus null; adding a constant to that type means adding a branch here or the
        // build fails.
        val chartType = BaaRuleChartType.fromInt(inputModel.chartType)

        return injector.stringsProvider.getString(
            when (chartType) {
                BaaRuleChartType.OCCUPANCY,
                BaaRuleChartType.OCCUPANCY_THRESHOLD -> R.string.baa_accessibility_rule_name_occupancy
                BaaRuleChartType.PEOPLE_COUNTING -> R.string.baa_accessibility_rule_name_people_counting
                BaaRuleChartType.CROWD_GATHERING -> R.string.baa_accessibility_rule_name_crowd_gathering
                BaaRuleChartType.QUEUE_WAIT_TIME,
                BaaRuleChartType.QUEUE_LENGTH -> R.string.baa_accessibility_rule_name_queue_monitoring

                // Add no data behavior in case we don't recognize the chart type.
                null -> com.lorvirio.alarmmobile.commonui.R.string.empty_string
            })
    }
}
