package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.strategy

import com.lorvirio.alarmmobile.bluetooth.common.versioning.VersionFeatureStrategy
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.BleCameraVersioningUtils

/**
 * Used to Map the Ble Camera Gatt module version to its Features
 *
 * The ble camera versioning starts from version 1.0.0
 */
class BleVersionFeatureStrategy : VersionFeatureStrategy {
    val versionMap: Map<String, Set<String>> = BleCameraVersioningUtils.BLE_VERSION_MAP
    override fun getFeaturesForVersion(version: String?): Set<String> {
        if (version == null) {
            // A version that cannot be resolved gets the version 1 features.
            return versionMap["1"] ?: emptySet()
        }
        // An unlisted version such as "4" gets the highest key's features. The !! throws if the
        // map is empty.
        return versionMap[version] ?: versionMap[highestVersion]!!
    }

    /**
     * Recomputed on every access. Every key must parse as an Int or this throws.
     */
    private val highestVersion: String
        get() = versionMap.keys.maxOf { key -> key.toInt() }.toString()
}
