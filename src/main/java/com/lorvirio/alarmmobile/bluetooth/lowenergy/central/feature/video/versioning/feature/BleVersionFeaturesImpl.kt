/*
 * Reports whether a feature is supported by asking the injected strategy for one major version's
 * feature set, then checking that set for the feature. That version is the lower of the module and
 * firmware major numbers, worked out once at construction, or null when either has no major part.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.feature

import com.lorvirio.alarmmobile.bluetooth.common.versioning.SemanticVersion
import com.lorvirio.alarmmobile.bluetooth.common.versioning.VersionFeatureStrategy
import com.lorvirio.alarmmobile.bluetooth.common.versioning.VersionFeatures
import com.lorvirio.alarmmobile.bluetooth.common.versioning.hasFeature
import kotlin.math.min

internal class BleVersionFeaturesImpl(
    moduleVersion: String,
    firmwareVersion: String,
    private val versionFeatureStrategy: VersionFeatureStrategy,
) : VersionFeatures {
    /**
     * Fixed at construction; majors of 3 and 2 give "2".
     */
    private val majorVersion = getMajorVersionOrNull(moduleVersion, firmwareVersion)
    override fun isFeatureSupported(feature: String): Boolean {
        val version = majorVersion
        return versionFeatureStrategy.getFeaturesForVersion(version).hasFeature(feature)
    }

    /**
     * should return the major versions part as a string or null if not possible e.g. (1 or 2)
     */
    private fun getMajorVersionOrNull(
        moduleVersion: String,
        firmwareVersion: String,
    ): String? {
        val semanticModuleVersion = SemanticVersion(moduleVersion)
        val semModVer = semanticModuleVersion.major?.toInt()
        val semFirVer = SemanticVersion(firmwareVersion).major?.toInt()
        // Null if either major is missing, even when the other one parsed.
        return if (semModVer != null && semFirVer != null) {
            min(semModVer, semFirVer).toString()
        } else {
            null
        }
    }
}
