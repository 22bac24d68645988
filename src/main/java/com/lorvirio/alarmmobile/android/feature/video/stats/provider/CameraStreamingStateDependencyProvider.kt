/*
 * Describes the camera streaming state that StatsDependencyProviderImpl hands to each
 * StreamLogManagerImpl: string labels, a used2WA flag, timing entries keyed by name and a WebRTC
 * preload strategy.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport

interface CameraStreamingStateDependencyProvider {
    val feature: String
    val location: String
    val viewMode: String
    val modelName: String
    val firmwareVersion: String
    val used2WA: Boolean
    val connectionType: String
    val protocolType: String
    val errorType: String
    val timingData: Map<String, String>
    val streamPreloadStrategy: WebRTCPreloadingSupport
}
