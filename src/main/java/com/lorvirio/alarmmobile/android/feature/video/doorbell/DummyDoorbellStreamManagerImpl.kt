/*
 * Implements DoorbellStreamManager with empty bodies, so a caller can hold a manager that ignores
 * every surface, stream and call event.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

import java.util.AbstractMap

/**
 * No-op [DoorbellStreamManager].
 */
class DummyDoorbellStreamManagerImpl: DoorbellStreamManager {

    override fun surfaceCreated() {
        // Do nothing
    }

    override fun surfaceDestroyed() {
        // Do nothing
    }

    override fun onStop() {
        // Do nothing
    }

    /**
     * The stream source and selected camera are ignored, including when either is null, so no
     * stream ever starts here.
     */
    override fun attemptStream(
        streamSource: StreamSource?,
        selectedCameraItem: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?,
        isManual: Boolean
    ) {
        // Do nothing
    }

    override fun refreshStream() {
        // Do nothing
    }

    override fun onEndCall() {
        // Do nothing
    }
}
