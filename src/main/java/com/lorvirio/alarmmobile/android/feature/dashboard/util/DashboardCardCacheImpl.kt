/*
 * Process-wide map from card type to ReorderableCard. Adding a card whose cardTypeEnum is already
 * present replaces the earlier card. Lookups of absent types return null, and
 * clearReorderableCards empties the whole map.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard

/**
 * Singleton instance of [DashboardCardCache] that holds reference to the added cards
 */
object DashboardCardCacheImpl : DashboardCardCache {

    private val dashboardCards = mutableMapOf<Int, ReorderableCard>()

    override fun getDashboardCardFragment(cardType:Int) = dashboardCards[cardType]

    fun clearReorderableCards() = dashboardCards.clear()

    fun addReorderableCard(card: ReorderableCard) {
        dashboardCards[card.cardTypeEnum] = card
    }

    fun isEmpty(): Boolean = dashboardCards.isEmpty()
}
