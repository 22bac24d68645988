package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState

/**
 * A class that listens to event occurrences in [SignalingServerClient] during Phase 1 (Signaling) of
 * the streaming process.
 */
interface SignalingServerClientPreloadingListener {
    /**
     * State of [SignalingServerClient] in the process.
     *
     * @param signalingServerClientState - description of the current signal server client state
     */
    fun onSignalingServerClientState(signalingServerClientState: SignalingPreloadingState)
}
