package com.lorvirio.alarmmobile.util.cache

/**
 * This class can register multiple subclasses of [ClearableCache], and can be used to clear all
 * cached values/references for all of those registered objects.
 */
class SimpleCacheClearer {

    /**
     * This is a set, so registering the same cache twice still clears it only once per
     * clearAllCaches.
     */
    private val caches: MutableSet<ClearableCache> = mutableSetOf()

    fun add(cache: ClearableCache) {
        caches.add(cache)
    }

    fun clearAllCaches() {
        caches.forEach(ClearableCache::clearCache)
    }
}
