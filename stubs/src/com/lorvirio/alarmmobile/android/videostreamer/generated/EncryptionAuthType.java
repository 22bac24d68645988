/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. SRTP authentication.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public enum EncryptionAuthType {
    HMAC_SHA1_80
}
