/*
 * Holds a bit rate and frame rate, defaulting to 256,000 and 15 when omitted.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

data class VideoQualityParameters(
    val bitRate: Int = BITRATE,
    val frameRate: Int = FRAME_RATE
) {
    companion object {
        const val BITRATE = 256_000
        const val FRAME_RATE = 15
    }
}
