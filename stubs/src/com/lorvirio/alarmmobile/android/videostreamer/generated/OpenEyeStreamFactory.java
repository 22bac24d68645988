/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Builds OpenEye streams: a
 * recording's stream plays the H.264 byte stream that its address's server gives from the
 * stream's start time at its speed (VideoStreamerStream.Recording); a live one, or one without an
 * address, carries no pictures.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

import java.util.Date;
import java.util.HashMap;

public final class OpenEyeStreamFactory {

    private OpenEyeStreamFactory() {
    }

    public static VideoStreamerStream create(String url, String channel, long speed, long streamDurationSeconds,
                                             Date timestamp, String streamName, HashMap<String, String> proxyToken,
                                             VideoStreamerStreamDelegate delegate, boolean shouldPlayLive,
                                             boolean supportsDownstreamAudio, boolean supportsUpstreamAudio,
                                             boolean shouldRedistributeSvrFrames, boolean shouldRedistributeSdCardFrames) {
        if (shouldPlayLive || url == null || url.isEmpty()) {
            return new VideoStreamerStream.Pictureless(delegate);
        }
        return new VideoStreamerStream.Recording(url, timestamp, speed, delegate);
    }
}
