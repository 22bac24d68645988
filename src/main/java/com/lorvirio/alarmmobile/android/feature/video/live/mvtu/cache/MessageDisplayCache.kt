/*
 * Keeps dismissal flags for live-video messages in a private SharedPreferences file: one global
 * do-not-show-again flag for the maximum-streams notice, and per-customer flags recording that the
 * long or the short drag-and-drop tutorial was closed. Every flag reads false until saved, and all
 * public accessors synchronize on the instance. The tutorial save methods only ever write true, so
 * nothing here marks a tutorial as open again once it is closed.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class MessageDisplayCache (context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(MVTU_MESSAGE_CACHE_KEY, Context.MODE_PRIVATE)
) {

    companion object {
        private const val MVTU_MESSAGE_CACHE_KEY = "MVTU_MESSAGE_CACHE_KEY"
        private const val MAX_PLAYING_STREAMS_REACHED_DO_NOT_SHOW_AGAIN = "MAX_PLAYING_STREAMS_REACHED_DO_NOT_SHOW_AGAIN"
    }

    @get:Synchronized
    val maxStreamsReachedDoNotShowAgainValue: Boolean
        get() = getBoolean(MAX_PLAYING_STREAMS_REACHED_DO_NOT_SHOW_AGAIN, false)

    @Synchronized
    fun saveMaxStreamsReachedDoNotShowAgainValue(isDoNotShowAgain: Boolean) {
        putBoolean(MAX_PLAYING_STREAMS_REACHED_DO_NOT_SHOW_AGAIN, isDoNotShowAgain)
    }

    @Synchronized
    fun getDragAndDropTutorialClosedByUserCustomerLevelValue(customerId: Int): Boolean {
        return getBoolean(customerDragAndDropTutorialClosedAggregatedKey(customerId), false)
    }

    @Synchronized
    fun saveDragAndDropTutorialClosedByUserCustomerLevelValue(customerId: Int) {
        putBoolean(customerDragAndDropTutorialClosedAggregatedKey(customerId), true)
    }

    /**
     * Prefixing the customer id gives each customer a separate key; customer 42 maps to
     * "42.DRAG_AND_DROP_TUTORIAL_CLOSED_BY_USER", so closing the tutorial for one customer leaves
     * every other customer's flag false.
     */
    private fun customerDragAndDropTutorialClosedAggregatedKey(customerId: Int): String {
        return "$customerId.DRAG_AND_DROP_TUTORIAL_CLOSED_BY_USER"
    }

    @Synchronized
    fun getDragAndDropShortTutorialClosedByUserCustomerLevelValue(customerId: Int): Boolean {
        return getBoolean(customerDragAndDropShortTutorialClosedAggregatedKey(customerId), false)
    }

    @Synchronized
    fun saveDragAndDropShortTutorialClosedByUserCustomerLevelValue(customerId: Int) {
        putBoolean(customerDragAndDropShortTutorialClosedAggregatedKey(customerId), true)
    }

    /**
     * Same scheme with a different suffix, so a customer's short and long tutorial flags never
     * share a key.
     */
    private fun customerDragAndDropShortTutorialClosedAggregatedKey(customerId: Int): String {
        return "$customerId.DRAG_AND_DROP_SHORT_TUTORIAL_CLOSED_BY_USER"
    }
}
