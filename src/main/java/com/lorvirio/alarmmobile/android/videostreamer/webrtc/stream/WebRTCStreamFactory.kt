/*
 * A stateless object that assembles WebRTC stream objects: each call builds a fresh ADC stream,
 * ADC preloader or Nest stream from the given parameters and clients. Only the ADC stream gets a
 * Handler bound to the main looper, so any work it posts through that handler runs on the UI
 * thread.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloader
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloaderImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCStreamPreloadingParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient

/**
 * Factory designed to provide all necessary objects related to WebRTC live streaming
 */
object WebRTCStreamFactory {

    /**
     * Provides a new standard stream
     */
    fun createADCWebRTCStream(
        parameters: WebRTCStreamParameters,
        adcPeerConnectionClient: ADCPeerConnectionClient,
        signalingServerClient: SignalingServerClient
    ): ADCWebRTCStream {
        // A new Handler is created for each stream on the main looper. The main looper lasts as
        // long as the app, so this method can be called from any thread.
        return ADCWebRTCStream(
            parameters,
            adcPeerConnectionClient,
            signalingServerClient,
            Handler(Looper.getMainLooper())
        )
    }

    /**
     * Provides an instance of a preloader
     */
    fun createADCWebRTCStreamPreloader(
        mandatoryParameters: WebRTCStreamPreloadingParameters,
        signalingServerClient: SignalingServerClient,
        peerConnectionClient: ADCPeerConnectionClient,
        preloadingStrategy: WebRTCPreloadingSupport,
    ): ADCWebRTCStreamPreloader = ADCWebRTCStreamPreloaderImpl(
        mandatoryParameters = mandatoryParameters,
        signalingServerClient = signalingServerClient,
        peerConnectionClient = peerConnectionClient,
        preloadingStrategy = preloadingStrategy,
    )

    /**
     * Provides a new stream instance handling a Nest Camera source
     */
    fun createNestWebRTCStream(
        parameters: WebRTCStreamParameters,
        nestPeerConnectionClient: NestPeerConnectionClient
    ): NestWebRTCStream {
        // The Nest stream gets no signaling client or handler; its SDP answer is delivered later
        // through setSDPAnswer.
        return NestWebRTCStream(parameters, nestPeerConnectionClient)
    }
}
