/*
 * The lifecycle of one stream's log: events from the user's first request through loading,
 * playback, errors, handoff and stop. It also has hooks to attach the listener that receives the
 * finished data and the provider that supplies camera state.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider

interface StreamLogManager {
    fun updateStreamUserInitiatedStream()
    fun updateStreamStartedLoading()
    fun updateStreamStarted()
    fun updateStreamError()
    fun updateStreamStopped()
    fun updateStreamHandoff()
    fun updateStreamHandedOff()
    fun updateWebRTCConnectionType()
    fun registerStreamLogManagerListener(listener: StreamLogManagerListener)
    fun unregisterStreamLogManagerListener()
    fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider)
}
