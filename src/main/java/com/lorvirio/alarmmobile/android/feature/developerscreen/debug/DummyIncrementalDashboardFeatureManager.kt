/*
 * Provides an incremental dashboard manager that keeps the feature off: every query reports
 * disabled, empty or absent, and every write or signal is ignored, so callers take the
 * non-incremental path.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager

class DummyIncrementalDashboardFeatureManager : IncrementalDashboardFeatureManager {
    /**
     * Never reassigned, so useIncrementalDashboard always returns false.
     */
    override var useIncrementalDashboard: Boolean = false
        private set

    /**
     * An empty excluded list is the same value the debug manager returns before caching succeeds.
     */
    override val enabledDashboardExcludedFeatures: String = ""

    override fun getEnabledDashboardExcludedFeatures(vararg removeCardEnums: Int): String = ""

    override fun cacheCardHasData(dashboardCard: DashboardCard, shouldCacheCardHasData: Boolean, cardEnum: Int) {}

    override fun cardHasDataIsCached(dashboardCard: DashboardCard): Boolean = false

    override val isIncrementalEnabled: Boolean = false

    override fun isEnabled(
        cardEnum: Int,
        isPool: Boolean,
    ): Boolean = false
    override fun signalInitialDashboardResponse() {}
    override fun cacheHeight(cardEnum: Int, cardHeight: Int) {}
    /**
     * -1 matches the value the debug manager returns when no height is cached.
     */
    override fun getCachedCardHeight(cardEnum: Int): Int = -1
    override fun clearInitialDashboardCaching() {}
    override fun getCardRequestFailure(cardEnum: Int): Boolean = false
}
