/*
 * Declares what the live-camera view asks of its host: screen settings it reads, permission and
 * connectivity checks, launching a sample streaming app over RTSP or WebRTC, and notice that a
 * dashboard card was removed. Through IncrementalDashboardCardErrorHandler it also takes on that
 * interface's error handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import androidx.lifecycle.LifecycleOwner

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler

/**
 * Delegate to expose methods from [LiveCameraFragmentView].
 */
interface LiveCameraFragmentViewDelegate: IncrementalDashboardCardErrorHandler {

    val analyticsEventSource: String

    val lifecycleOwner: LifecycleOwner

    val shouldHideCloseButton: Boolean

    val shouldPlaySoundByDefault: Boolean

    val startActivityResultLauncher: DashboardActivityLauncher?

    fun hasAndroidPermission(permission: String): Boolean

    fun hasConnectivity(): Boolean

    /**
     * Each launch method takes the camera plus the protocol-specific parameters the session needs.
     * RTSP takes stream properties, and WebRTC takes audio and signaling-server parameters.
     */
    fun launchStreamingSdkSampleAppRtsp(cameraMemberModel: CameraMemberModel, rtspStreamProperties: RtspStreamProperties)

    fun launchStreamingSdkSampleAppWebrtc(cameraMemberModel: CameraMemberModel, audioParameters: WebRTCAudioParameters, signalingServerParameters: SignalingServerParameters)

    fun notifyDashboardCardRemoved()
}
