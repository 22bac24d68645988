/*
 * Single callback through which a peer connection reports preloading progress; the preloader
 * routes it to the same handler it uses for signaling-server states.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState

interface PeerConnectionPreloadingListener {
    fun onPeerConnectionState(state: SignalingPreloadingState)
}
