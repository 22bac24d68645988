/*
 * Process-wide singleton holding one web view item id that later queries compare against.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.util

object LastEmberWebViewSeenCache {

    private var lastEmberWebViewItemSeen = -1

    fun setLastEmberWebViewItemSeen(emberWebViewEnum: Int) {
        lastEmberWebViewItemSeen = emberWebViewEnum
    }

    fun wasLastEmberWebViewSeen(emberWebViewEnum: Int): Boolean {
        // -1 is the unset value, so it never matches, even before any set call.
        return emberWebViewEnum != -1 && emberWebViewEnum == lastEmberWebViewItemSeen
    }
}
