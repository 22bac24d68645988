/*
 * Holds one nullable UI state in a process-wide singleton: the last value passed to
 * cacheIntercomState is returned until clear logs and resets it to null, so a read before any
 * cache call or after clear gives null.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.cache

import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Implementation of V.I.M.D. [VimdIntercomCache] which temporarily stores data used across
 * the Video Intercom feature.
 */
internal object VimdIntercomCacheImpl : VimdIntercomCache {

    private var cachedIntercomState: VimdIntercomUiStateEnum? = null

    override fun cacheIntercomState(state: VimdIntercomUiStateEnum) {
        cachedIntercomState = state
    }

    override fun getIntercomState(): VimdIntercomUiStateEnum? = cachedIntercomState

    override fun clear() {
        BaseLogger.pd("Clearing VimdIntercomCacheImpl")
        cachedIntercomState = null
    }
}
