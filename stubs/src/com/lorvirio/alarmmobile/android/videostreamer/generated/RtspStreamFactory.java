/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Builds RTSP streams, which
 * play the H.264 byte stream that their address's server gives over HTTPS (VideoStreamerStream.Fetched);
 * without one the stream carries no pictures.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class RtspStreamFactory {

    private RtspStreamFactory() {
    }

    public static VideoStreamerStream create(String url, AudioParameters audioParameters, String audioDumpFileLocation,
                                             RtspAudioParameters rtspAudioParameters, int bufferMs, boolean supportsRtsps,
                                             VideoStreamerStreamDelegate delegate) {
        return new VideoStreamerStream.Fetched(url, delegate);
    }
}
