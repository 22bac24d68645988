package com.lorvirio.alarmmobile.commonui.collection

import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

/**
 * Cache for resource collections. All instances share one [SimpleCacheClearer],
 * so every resource collection cache can be cleared at once.
 */
class ResourcesCollectionCache<T : BaseResourcesCollection<*>> : ClearableCacheWithClearer<T>(cacheClearer) {

    companion object {
        /**
         * One clearer is shared by every instance, whatever the type argument, so a single call
         * empties them all.
         */
        private val cacheClearer = SimpleCacheClearer()

        /**
         * Allows clearing all the resource collection caches.
         */
        fun clearAllResourcesCollectionCaches() {
            cacheClearer.clearAllCaches()
        }
    }
}
