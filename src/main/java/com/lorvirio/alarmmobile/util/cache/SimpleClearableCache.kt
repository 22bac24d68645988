/*
 * Creates one item lazily on the first request, then reuses it until clearCache resets it to null.
 */
package com.lorvirio.alarmmobile.util.cache

class SimpleClearableCache<T>: ClearableCache {

    private var cachedItem: T? = null

    fun getCachedItemElseCreateNew(itemCreator: () -> T): T {
        // A null item counts as absent, so a creator that returns null runs again on the next
        // call.
        return cachedItem
            ?: itemCreator().also { newItem -> cachedItem = newItem }
    }

    override fun clearCache() {
        cachedItem = null
    }
}
