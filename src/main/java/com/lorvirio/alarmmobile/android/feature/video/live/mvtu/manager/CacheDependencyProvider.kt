package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.LayoutSelectionCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.Single

/**
 * Holds no state, so each manager can build its own instance by default and the caches it hands
 * out never share anything through it.
 */
class CacheDependencyProvider {
    /**
     * This function creates and returns a [LayoutSelectionCache] instance
     * needed for the [LayoutDisplayManager].
     *
     * @param context The [Context] used to access the cache.
     *
     * @return [LayoutSelectionCache] instance
     */
    fun provideSelectionCacheInstance(context: Context): LayoutSelectionCache {
        // A new cache object is built on every call; nothing is kept between calls.
        return LayoutSelectionCache(context)
    }

    /**
     * This function creates and returns a [MessageDisplayCache] instance
     * needed for the [CurrentlyPlayingStreamsManager].
     *
     * @param context The [Context] used to access the cache.
     *
     * @return [MessageDisplayCache] instance
     */
    fun provideMessageDisplayCacheInstance(context: Context): MessageDisplayCache {
        return MessageDisplayCache(context)
    }

    /**
     * This function creates and returns a [Single] instance holding 0.
     *
     * @return [Single] instance
     */
    fun provideNoCamerasHolder(): Single<Int> {
        // Each call returns a separate holder that starts at zero.
        return Single(0)
    }
}
