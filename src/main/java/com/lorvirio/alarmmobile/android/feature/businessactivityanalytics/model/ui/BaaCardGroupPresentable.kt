/*
 * Models a card group for display, either as a single rule or as a pair of rules that each carry
 * their own action text; every variant carries the identifier of its group.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

sealed class BaaCardGroupPresentable(open val identifier: BaaCardGroupIdentifier) {
    data class SingleCard(val rule: BaaRulePresentable, override val identifier: BaaCardGroupIdentifier) : BaaCardGroupPresentable(identifier)
    data class CardPair(
        val firstRule: BaaRulePresentable, val firstRuleActionText: String,
        val secondRule: BaaRulePresentable, val secondRuleActionText: String,
        override val identifier: BaaCardGroupIdentifier
    ) : BaaCardGroupPresentable(identifier)
}
