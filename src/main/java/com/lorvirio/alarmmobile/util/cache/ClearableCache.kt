package com.lorvirio.alarmmobile.util.cache

/**
 * Implementors of this interface must have the ability to clear any cached values/references
 */
interface ClearableCache {
    /**
     * Clears all cached values/references when called
     */
    fun clearCache()
}
