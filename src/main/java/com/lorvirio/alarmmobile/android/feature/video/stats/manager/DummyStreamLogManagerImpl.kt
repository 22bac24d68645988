/*
 * A StreamLogManager whose every method returns at once, so calls record no timings, fill no
 * StreamData and never reach a listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider

class DummyStreamLogManagerImpl : StreamLogManager {
    override fun updateStreamUserInitiatedStream() {
        return
    }

    override fun updateStreamStartedLoading() {
        return
    }

    override fun updateStreamStarted() {
        return
    }

    override fun updateStreamError() {
        return
    }

    override fun updateStreamStopped() {
        return
    }

    override fun updateStreamHandoff() {
        return
    }

    override fun updateStreamHandedOff() {
        return
    }

    override fun updateWebRTCConnectionType() {
        return
    }

    /**
     * The listener is not kept, so an upload manager is never told this log started, and finishing
     * active logs never reaches it.
     */
    override fun registerStreamLogManagerListener(listener: StreamLogManagerListener) {
        return
    }

    override fun unregisterStreamLogManagerListener() {
        return
    }

    override fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider) {
        return
    }
}
