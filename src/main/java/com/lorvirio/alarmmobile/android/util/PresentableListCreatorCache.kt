/*
 * A cache of list creators. It is built like PresentableFactoryCache but has its own clearer, so
 * each clear-all call leaves the other cache type's clearer alone.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

class PresentableListCreatorCache<C : PresentableListCreator<*,*,*>> : ClearableCacheWithClearer<C>(cacheClearer) {

    companion object {
        private val cacheClearer = SimpleCacheClearer()

        @JvmStatic
        fun clearAllPresentableListCreatorCaches() {
            cacheClearer.clearAllCaches()
        }
    }

}
