package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning

import com.lorvirio.alarmmobile.bluetooth.common.versioning.VersionFeatures

/**
 * Looks the features up in [versionFeatures]; authentication is the "AUTHENTICATION" feature of
 * BleCameraVersioningUtils' version map.
 */
class BleCameraVersioningHelperImpl(private val versionFeatures: VersionFeatures) : BleCameraVersioningHelper {
    override fun isAuthSupported(): Boolean = versionFeatures.isFeatureSupported(AUTHENTICATION_FEATURE)

    private companion object {
        const val AUTHENTICATION_FEATURE = "AUTHENTICATION"
    }
}
