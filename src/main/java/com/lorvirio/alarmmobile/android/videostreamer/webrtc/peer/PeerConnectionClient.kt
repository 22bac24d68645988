/*
 * Contract for one WebRTC peer connection client: set the listener and ICE servers, create the
 * connection, feed remote ICE candidates, control the microphone, and stop. In the base
 * implementation, createPeerConnectionFactory and createRtcConfig are steps run by
 * createPeerConnection.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

interface PeerConnectionClient {
    fun setIceServers(iceServers: List<PeerConnection.IceServer>)

    fun createPeerConnection(context: Context, eglBase: EglBase, enableAudio: Boolean)

    fun createPeerConnectionFactory(context: Context, renderer: EglBase, enableAudio: Boolean)

    fun createRtcConfig(): PeerConnection.RTCConfiguration

    fun stop()

    fun disconnected()

    fun muteMicrophone()

    fun unmuteMicrophone()

    fun setAudioRecording(enabled: Boolean)

    fun getPeerConnectionListener(): PeerConnectionListener?

    fun setPeerConnectionListener(listener: PeerConnectionListener)

    fun addIceCandidate(iceCandidate: IceCandidate)
}
