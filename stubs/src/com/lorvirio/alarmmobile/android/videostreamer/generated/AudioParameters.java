/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Audio settings of a stream.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class AudioParameters {

    public final boolean supportsDownstreamAudio;
    public final boolean supportsUpstreamAudio;
    public final float upstreamAudioVolume;
    public final boolean isDownstreamAudioMutedOnStart;
    public final boolean supportsFullDuplex;

    public AudioParameters(boolean supportsDownstreamAudio, boolean supportsUpstreamAudio, float upstreamAudioVolume,
                           boolean isDownstreamAudioMutedOnStart, boolean supportsFullDuplex) {
        this.supportsDownstreamAudio = supportsDownstreamAudio;
        this.supportsUpstreamAudio = supportsUpstreamAudio;
        this.upstreamAudioVolume = upstreamAudioVolume;
        this.isDownstreamAudioMutedOnStart = isDownstreamAudioMutedOnStart;
        this.supportsFullDuplex = supportsFullDuplex;
    }
}
