package com.lorvirio.alarmmobile.android.videostreamer.webrtc.util

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

/**
 * A video sink that forwards each frame to a target sink that can be swapped or removed while the
 * stream keeps running; without a target, frames are dropped.
 */
class ProxyVideoSink : VideoSink {

    @Volatile
    private var target: VideoSink? = null

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        target?.onFrame(frame)
    }

    @Synchronized
    fun setTargetVideoSink(target: VideoSink?) {
        this.target = target
    }

    @Synchronized
    fun unbindTargetVideoSink() {
        target = null
    }
}
