/*
 * Records one camera stream's statistics into the StreamData it is given, reading camera state
 * from the provider at each lifecycle event. Each time marker stays 0 until its event happens, so
 * the user-initiated, loading, started and stopped updates act only once. Loading fills the fixed
 * fields and tells the listener the log started. Later events derive load and stream durations
 * from the markers, and stopping hands the data to the listener. lastViewMode and
 * lastConnectionType hold earlier values so switches can be flagged.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider
import com.lorvirio.alarmmobile.android.util.calendar
import com.lorvirio.alarmmobile.util.AlarmDateUtils

import java.util.Date

class StreamLogManagerImpl(
    private var provider: CameraStreamingStateDependencyProvider?,
    private var streamLogManagerListener: StreamLogManagerListener?,
    private val streamData: StreamData,
    private val isWebRTCFallback: Boolean
) : StreamLogManager {
    private var startLoadTimeMarker: Long = 0
    private var startTimeMarker: Long = 0
    private var stopTimeMarker: Long = 0
    private var userInitiatedStreamTimeMarker: Long = 0
    private var lastViewMode: String = ""
    private var lastConnectionType: String = ""

    /**
     * These values are read from the provider once, when the object is built. A provider
     * registered later does not change them, and a null provider leaves them empty.
     */
    private val startLocation = provider?.location ?: ""
    private val startAction = "NONE"
    private val endAction = "NONE"
    private val feature = provider?.feature ?: ""
    private val modelName = provider?.modelName ?: ""
    private val firmwareVersion = provider?.firmwareVersion ?: ""
    private val timestamp = AlarmDateUtils.formatDateAsIsoStringUtc(calendar().time)

    override fun updateStreamUserInitiatedStream() {
        if (userInitiatedStreamTimeMarker != 0L) return
        userInitiatedStreamTimeMarker = System.currentTimeMillis()
        streamData.timingData["UserInitiatedStream"] =
            AlarmDateUtils.formatDateAsIsoStringUtc(Date(userInitiatedStreamTimeMarker))
    }

    override fun updateStreamStartedLoading() {
        if (startLoadTimeMarker != 0L) return
        // The listener is told before the marker is set. Since the guard above admits only the
        // first call, it hears of this log once.
        streamLogManagerListener?.onStreamLogStarted(this)
        startLoadTimeMarker = System.currentTimeMillis()
        streamData.startLocation = startLocation
        streamData.startAction = startAction
        streamData.endAction = endAction
        streamData.feature = feature
        streamData.modelName = modelName
        streamData.firmwareVersion = firmwareVersion
        streamData.timestamp = timestamp
        streamData.viewMode = provider?.viewMode ?: ""
        streamData.connectionType = provider?.connectionType ?: ""
        streamData.protocolType = provider?.protocolType ?: ""
        streamData.isWebRTCFallback = isWebRTCFallback
        streamData.errorType = "NONE"
        streamData.timingData["StartedLoading"] =
            AlarmDateUtils.formatDateAsIsoStringUtc(Date(startLoadTimeMarker))
        lastViewMode = streamData.viewMode
        lastConnectionType = streamData.connectionType
    }

    override fun updateStreamStarted() {
        if (startTimeMarker != 0L) return
        startTimeMarker = System.currentTimeMillis()
        val loadFinishedTimeMarker = startTimeMarker
        // The marker is set even without a provider, so with a null provider this call records
        // nothing and later calls still return early.
        val providerNotNull = provider ?: return
        // For example, loading at 1_000 and playing at 2_500 gives a loadDuration of 1_500.
        streamData.loadDuration = loadFinishedTimeMarker - startLoadTimeMarker
        streamData.viewMode = providerNotNull.viewMode
        // Each switch check compares with the value from the previous event, so it must run before
        // lastViewMode and lastConnectionType are overwritten below.
        streamData.switchedViewMode = getSwitchedViewMode(streamData)
        streamData.connectionType = providerNotNull.connectionType
        streamData.hasSwitchedConnectionType = getSwitchedConnectionType(streamData)
        lastViewMode = streamData.viewMode
        lastConnectionType = streamData.connectionType
        streamData.timingData["StartedPlaying"] =
            AlarmDateUtils.formatDateAsIsoStringUtc(Date(startTimeMarker))
        streamData.streamPreloadStrategy = providerNotNull.streamPreloadStrategy.code
    }

    override fun updateStreamError() {
        // Not guarded, so every call overwrites errorType and merges the provider's timing data,
        // replacing entries that have the same keys.
        val providerNotNull = provider ?: return
        streamData.errorType = providerNotNull.errorType
        streamData.timingData.putAll(providerNotNull.timingData)
    }

    override fun updateStreamStopped() {
        // Only a log that started loading can stop, and only once. The listener still gets the
        // data when the provider is null.
        if (stopTimeMarker != 0L || startLoadTimeMarker == 0L) return
        stopTimeMarker = System.currentTimeMillis()
        val providerNotNull = provider
        if (providerNotNull != null) {
            streamData.endLocation = providerNotNull.location
            // A startTimeMarker of 0 means playback never started, so all time counts as loading. For
            // example, loading at 1_000 and stopping at 4_000 gives 3_000, with a streamDuration
            // of 0.
            if (startTimeMarker == 0L) {
                streamData.loadDuration = stopTimeMarker - startLoadTimeMarker
                streamData.streamDuration = 0L
            } else {
                streamData.streamDuration = stopTimeMarker - startTimeMarker
            }
            streamData.connectionType = providerNotNull.connectionType
            // lastConnectionType is not updated here, so this compares against the type seen at
            // the last loading or started event.
            streamData.hasSwitchedConnectionType = getSwitchedConnectionType(streamData)
            streamData.used2WA = providerNotNull.used2WA
            streamData.timingData.putAll(providerNotNull.timingData)
        }
        streamLogManagerListener?.onStreamLogCompleted(streamData)
    }

    override fun updateStreamHandoff() {
        streamLogManagerListener?.onStreamLogHandoff(this)
    }

    override fun updateStreamHandedOff() {
        streamLogManagerListener?.onStreamLogHandedOff(this)
        val providerNotNull = provider
        if (providerNotNull != null) {
            streamData.viewMode = providerNotNull.viewMode
            streamData.switchedViewMode = getSwitchedViewMode(streamData)
        }
        // Set even without a provider, so the next check compares against the unchanged view mode.
        lastViewMode = streamData.viewMode
    }

    override fun updateWebRTCConnectionType() {
        // Acts only before playback starts. lastConnectionType is left alone, so
        // updateStreamStarted compares the newest type with the one seen at loading.
        if (startTimeMarker != 0L) {
            return
        }
        val cameraStreamingStateDependencyProvider = provider ?: return
        streamData.connectionType = cameraStreamingStateDependencyProvider.connectionType
    }

    override fun registerStreamLogManagerListener(listener: StreamLogManagerListener) {
        streamLogManagerListener = listener
    }

    override fun unregisterStreamLogManagerListener() {
        streamLogManagerListener = null
    }

    override fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider) {
        this.provider = provider
    }

    /**
     * Sticky: once a switch is recorded it stays true. For example, "A" at loading and "B" at
     * playback sets it, and later matching values keep it set.
     */
    private fun getSwitchedViewMode(streamData: StreamData): Boolean {
        return if (streamData.switchedViewMode) {
            true
        } else {
            streamData.viewMode != lastViewMode
        }
    }

    /**
     * Also sticky. A baseline from EMPTY_CONNECTION_TYPES counts as no known type, so gaining a
     * first real type is not a switch: "NONE" then "X" gives false, while "A" then "B" gives true.
     */
    private fun getSwitchedConnectionType(streamData: StreamData): Boolean {
        return if (streamData.hasSwitchedConnectionType) {
            true
        } else {
            for (i in EMPTY_CONNECTION_TYPES) {
                if (i == lastConnectionType) {
                    return false
                }
            }
            streamData.connectionType != lastConnectionType
        }
    }

    companion object {
        private val EMPTY_CONNECTION_TYPES =
            listOf("", "NONE", "NONE-NONE")
    }
}
