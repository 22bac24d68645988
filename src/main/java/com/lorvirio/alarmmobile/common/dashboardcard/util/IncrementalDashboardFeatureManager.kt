package com.lorvirio.alarmmobile.common.dashboardcard.util

import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard

/**
 * Holds per-card incremental dashboard state, keyed by card id: whether a card is enabled, whether
 * its request failed, its cached height and its cached has-data flag.
 */
interface IncrementalDashboardFeatureManager {
    /**
     * @return true if incremental dashboard is enabled
     */
    val isIncrementalEnabled: Boolean

    /**
     * @return the excluded dashboard card names
     */
    val enabledDashboardExcludedFeatures: String

    /**
     * @return same as getEnabledDashboardExcludedFeatures, also taking the given request ids into account
     */
    fun getEnabledDashboardExcludedFeatures(vararg requestExcludeIds: Int): String

    /**
     * Determine if the incremental dashboard should be used or not.
     * @return true if the incremental dashboard is used, false otherwise
     */
    val useIncrementalDashboard: Boolean

    /**
     * isPro defaults to false, so callers can leave it out.
     */
    fun isEnabled(cardId: Int, isPro: Boolean = false): Boolean
    fun signalInitialDashboardResponse()
    fun getCardRequestFailure(cardId: Int): Boolean

    /**
     * Caches last card height used
     * @param cardId unique identifier of the card
     * @param height the height used by the card
     */
    fun cacheHeight(cardId: Int, height: Int)

    /**
     * Gets the last height used by the card.
     * @param cardId unique identifier of the card
     * @return the most recent height used by the card
     */
    fun getCachedCardHeight(cardId: Int): Int

    /**
     * Gets whether or not the card has data reported from previous card data
     * @param card the card
     * @return true if the card has data, false otherwise
     */
    fun cardHasDataIsCached(card: DashboardCard): Boolean

    /**
     * Caches whether or not the card has data after it has successfully processed its card data
     * @param card the card
     * @param hasData if card has data or not
     */
    fun cacheCardHasData(card: DashboardCard, hasData: Boolean, cardId: Int)

    /** Resets any cached dashboard data  */
    fun clearInitialDashboardCaching()
}
