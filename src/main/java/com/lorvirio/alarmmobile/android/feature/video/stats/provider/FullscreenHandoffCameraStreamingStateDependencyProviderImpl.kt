/*
 * Holds a fixed snapshot of camera streaming state for the fullscreen handoff. Constructor values
 * prefixed "last" are exposed unchanged through the matching interface properties, while feature
 * and location are constants. Because this is a data class, two instances built from equal
 * constructor values compare equal.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport

data class FullscreenHandoffCameraStreamingStateDependencyProviderImpl(
    override val modelName: String,
    override val firmwareVersion: String,
    private val lastViewMode: String,
    override val used2WA: Boolean,
    private val lastConnectionType: String,
    override val protocolType: String,
    private val lastErrorType: String,
    private val lastTimingData: Map<String, String>,
    private val lastStreamPreloadStrategy: WebRTCPreloadingSupport
) : CameraStreamingStateDependencyProvider {
    /**
     * Feature and location never vary per instance, so they play no part in equals, hashCode or
     * copy.
     */
    override val feature: String
        get() = "Video"
    override val location: String
        get() = "Fullscreen"
    override val viewMode: String
        get() = lastViewMode
    override val connectionType: String
        get() = lastConnectionType
    override val errorType: String
        get() = lastErrorType
    override val timingData: Map<String, String>
        get() = lastTimingData
    override val streamPreloadStrategy: WebRTCPreloadingSupport
        get() = lastStreamPreloadStrategy
}
