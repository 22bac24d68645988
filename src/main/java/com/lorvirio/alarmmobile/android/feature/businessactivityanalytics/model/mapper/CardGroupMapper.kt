/*
 * Turns a card group into a presentable holding either one rule or a pair of rules, with the
 * group's id and group flag carried in a shared identifier. Each rule goes through the injector's
 * rule mapper. For a pair, the action text mapper picks call-to-action string resources from both
 * chart types, and they are resolved through the strings provider.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper

internal class CardGroupMapper(
    private val injector: BaaInjector
): ModelMapper<BaaCardGroup, BaaCardGroupPresentable?> {

    override fun invoke(inputModel: BaaCardGroup): BaaCardGroupPresentable? {
        val cards = inputModel.cards
        val cardGroupIdentifier = BaaCardGroupIdentifier(inputModel.id, inputModel.isGroup)
        return when {
            cards.size == 1 -> {
                BaaCardGroupPresentable.SingleCard(
                        rule = injector.ruleMapper(cards[0]),
                        identifier = cardGroupIdentifier
                )
            }
            // Only the first two cards are used; any further cards in the group are dropped.
            cards.size >= 2 -> {
                val firstCard = cards[0]
                val secondCard = cards[1]
                // Chart types are converted with fromInt, so an integer it does not recognise
                // reaches the action text mapper as null.
                val (firstCardCta, secondCardCta) = injector.actionTextMapper(
                        BaaRuleChartType.fromInt(firstCard.chartType) to
                                BaaRuleChartType.fromInt(secondCard.chartType)
                )
                BaaCardGroupPresentable.CardPair(
                        firstRule = injector.ruleMapper(
                                cards[0]
                        ),
                        firstRuleActionText = injector.stringsProvider.getString(firstCardCta),
                        secondRule = injector.ruleMapper(
                                cards[1]
                        ),
                        secondRuleActionText = injector.stringsProvider.getString(secondCardCta),
                        identifier = cardGroupIdentifier
                )
            }
            else -> null
        }
    }
}
