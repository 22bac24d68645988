/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. Builds SRTP streams; without the
 * engine the stream carries no pictures.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class SrtpStreamFactory {

    private SrtpStreamFactory() {
    }

    public static VideoStreamerStream create(DestinationParameters destinationParameters,
                                             EncryptionParameters encryptionParameters,
                                             AudioParameters audioParameters,
                                             long incomingAudioSsrc,
                                             long incomingVideoSsrc,
                                             int audioChannels,
                                             boolean firstFlag,
                                             boolean secondFlag,
                                             String bindAddress,
                                             VideoStreamerStreamDelegate delegate) {
        return new VideoStreamerStream.Pictureless(delegate);
    }
}
