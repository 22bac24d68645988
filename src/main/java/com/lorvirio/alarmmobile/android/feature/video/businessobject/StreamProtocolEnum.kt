/*
 * Maps integer codes to stream protocols; code 2 has no entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class StreamProtocolEnum(val value: Int) {
    UNKNOWN(-1),
    RTSP(0),
    SRTP(1),
    WEBRTC(3),
    MJPEG(4),
    OESP(5),
    RTSPS(6);

    companion object {
        fun fromInt(value: Int): StreamProtocolEnum {
            // Unlisted codes such as 2 or 7 resolve to RTSP, so UNKNOWN comes back only for -1.
            return entries.firstOrNull { it.value == value } ?: RTSP
        }
    }
}
