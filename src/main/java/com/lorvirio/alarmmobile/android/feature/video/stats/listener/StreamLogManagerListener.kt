/*
 * Callbacks a stream log sends its collector: loading started, finished data ready, and the stream
 * handed off or taken back after a handoff.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.listener

import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData

interface StreamLogManagerListener {
    fun onStreamLogStarted(streamLogManager: StreamLogManager)
    fun onStreamLogCompleted(streamData: StreamData)
    fun onStreamLogHandoff(streamLogManager: StreamLogManager)
    fun onStreamLogHandedOff(streamLogManager: StreamLogManager)
}
