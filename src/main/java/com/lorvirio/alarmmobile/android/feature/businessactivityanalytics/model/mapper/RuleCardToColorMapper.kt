/*
 * Picks a color resource for a rule card. The result is red when the card has a non-empty
 * thresholds string and its deviation type parses to ABOVE_NORMAL, or when the card is not
 * reporting. Any other card gets the injector's chart-type color for its raw integer chart type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.commonui.R

/**
 * A mapper that maps a BaaRuleCard to a color value based on the chart type and deviation type.
 */
class RuleCardToColorMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, Int> {
    override fun invoke(inputModel: BaaRuleCard): Int {
        // Example: a reporting card with thresholds and deviation ABOVE_NORMAL is red; the same
        // card with no thresholds falls through to the chart-type color.
        return if (!inputModel.thresholds.isNullOrEmpty() &&
            BaaRuleDeviationType.fromString(inputModel.deviationType) == BaaRuleDeviationType.ABOVE_NORMAL) {
            R.color.adc_accent_red
        } else if (!inputModel.isReporting) {
            R.color.adc_accent_red
        } else {
            injector.chartTypeToColorMapper(inputModel.chartType)
        }
    }
}
