/*
 * Wraps a single-item cache and registers it with the given clearer when constructed. Lookups
 * delegate to that cache, and calling clearAllCaches on the clearer empties it.
 */
package com.lorvirio.alarmmobile.util.cache

@Suppress("unused")
open class ClearableCacheWithClearer<T>(
    cacheClearer: SimpleCacheClearer,
    private val cache: SimpleClearableCache<T> = SimpleClearableCache(),
) {

    init {
        cacheClearer.add(cache)
    }

    fun getCachedItemElseCreateNew(itemCreator: () -> T): T {
        return cache.getCachedItemElseCreateNew(itemCreator)
    }
}
