/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. SRTP keys of the video and audio
 * channels.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public final class EncryptionParameters {

    public final EncryptionCipherType videoCipher;
    public final EncryptionAuthType videoAuth;
    public final String videoKey;
    public final EncryptionCipherType audioCipher;
    public final EncryptionAuthType audioAuth;
    public final String audioKey;

    public EncryptionParameters(EncryptionCipherType videoCipher, EncryptionAuthType videoAuth, String videoKey,
                                EncryptionCipherType audioCipher, EncryptionAuthType audioAuth, String audioKey) {
        this.videoCipher = videoCipher;
        this.videoAuth = videoAuth;
        this.videoKey = videoKey;
        this.audioCipher = audioCipher;
        this.audioAuth = audioAuth;
        this.audioKey = audioKey;
    }
}
