/*
 * Assembles the full UI model for one rule card by running the injector's insight, chart, legend
 * and updated-at mappers on the same card, copying its title and camera id alongside. The mappers
 * are independent of one another, so their order here does not matter.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRulePresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper

class RuleCardToRulePresentableMapper(private val injector: BaaInjector) :
    ModelMapper<BaaRuleCard, BaaRulePresentable> {

    override fun invoke(inputModel: BaaRuleCard) =
        BaaRulePresentable(
            insightDetail = injector.insightMapper(inputModel),
            ruleName = inputModel.title,
            chart = injector.chartMapper(inputModel),
            legend = injector.legendMapper(inputModel),
            updatedAt = injector.updatedAtMapper(inputModel),
            cameraId = inputModel.cameraId
        )
}
