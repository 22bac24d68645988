package com.lorvirio.alarmmobile.bluetooth.common.versioning

/**
 * [Strategy Pattern]
 * Determines which features are available for a specified version.
 */
interface VersionFeatureStrategy {

    /**
     * Returns the set of features supported by the given version.
     */
    fun getFeaturesForVersion(version: String?): Set<String>

}
