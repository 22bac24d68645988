/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Where an SRTP stream sends to.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class DestinationParameters {

    public final String videoHost;
    public final int videoPort;
    public final String audioHost;
    public final int audioPort;
    public final long audioSsrc;

    public DestinationParameters(String videoHost, int videoPort, String audioHost, int audioPort, long audioSsrc) {
        this.videoHost = videoHost;
        this.videoPort = videoPort;
        this.audioHost = audioHost;
        this.audioPort = audioPort;
        this.audioSsrc = audioSsrc;
    }
}
