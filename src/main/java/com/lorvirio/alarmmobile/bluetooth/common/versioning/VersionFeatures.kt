package com.lorvirio.alarmmobile.bluetooth.common.versioning

/**
 * [Strategy Pattern]
 * A general purpose approach to feature management for external consumers
 */
fun interface VersionFeatures {

    /**
     * Checks whether the given feature is supported.
     *
     * @return true if the feature is supported, false otherwise
     */
    fun isFeatureSupported(feature: String): Boolean
}
