package com.lorvirio.alarmmobile.android.feature.intercom.cache

import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum

/**
 * Holds video intercom UI state shared across the feature; getIntercomState returns null until a
 * state is cached or after clear.
 */
interface VimdIntercomCache {
    /**
     * Stores the [VimdIntercomUiStateEnum] state of the video intercom.
     */
    fun cacheIntercomState(intercomState: VimdIntercomUiStateEnum)

    /**
     * Returns the current [VimdIntercomUiStateEnum] state of the video intercom.
     */
    fun getIntercomState(): VimdIntercomUiStateEnum?

    /**
     * Removes any cached data, returning the cache to a blank slate.
     */
    fun clear()
}
