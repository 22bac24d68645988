/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Where and how upstream audio of an
 * RTSP stream is sent.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class RtspAudioParameters {

    public final String upstreamAudioUrl;
    public final String login;
    public final String password;

    public RtspAudioParameters(String upstreamAudioUrl, String login, String password) {
        this.upstreamAudioUrl = upstreamAudioUrl;
        this.login = login;
        this.password = password;
    }
}
