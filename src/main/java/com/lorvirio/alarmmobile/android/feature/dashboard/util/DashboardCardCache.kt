package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard

/**
 * A cache to hold onto instances of [ReorderableCard], keyed by card type.
 */
interface DashboardCardCache {
    /**
     * Returns null when no card of [cardType] has been cached.
     */
    fun getDashboardCardFragment(cardType:Int): ReorderableCard?
}
