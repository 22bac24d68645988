/*
 * A cache of presentable factories. Every instance is built with the one clearer held in the
 * companion, and clearAllPresentableFactoryCaches asks that clearer to clear all caches.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.businessobject.PresentableFactory
import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

class PresentableFactoryCache<F : PresentableFactory<*,*>> : ClearableCacheWithClearer<F>(cacheClearer) {

    companion object {
        /**
         * Companion state is per class, so one clearer serves every instance whatever its type
         * argument.
         */
        private val cacheClearer = SimpleCacheClearer()

        @JvmStatic
        fun clearAllPresentableFactoryCaches() {
            cacheClearer.clearAllCaches()
        }
    }

}
