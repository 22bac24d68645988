/*
 * Reads, once at construction, the largest width and height the device's H.264 (video/avc) decoder
 * reports. Each bound is read on its own, so the two together need not form a decodable size.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import android.media.MediaCodec
import android.media.MediaCodecInfo

class CodecCapabilitiesHelper {
    var maxHeight: Int = 0
        private set
    var maxWidth: Int = 0
        private set

    private val videoCapabilities: MediaCodecInfo.VideoCapabilities

    init {
        val mediaCodec = MediaCodec.createDecoderByType(
            "video/avc"
        )
        // The decoder is needed only for its info, so it is released even if reading codecInfo
        // throws.
        val codecInfo = try {
            mediaCodec.codecInfo
        } finally {
            mediaCodec.release()
        }
        videoCapabilities = codecInfo.getCapabilitiesForType("video/avc").videoCapabilities
        maxHeight = videoCapabilities.supportedHeights.upper
        maxWidth = videoCapabilities.supportedWidths.upper
    }
}
