/*
 * Reports how many decoder instances for a mime type the device can run at once. The direct path
 * creates a decoder for the type, reads its capabilities and releases it. If creating the decoder
 * or querying it fails, fallbackFindCodec scans the codec list, collects the limit of every codec
 * that supports the type and returns the smallest, or 0 when no codec supports it.
 */
@file:JvmName("MediaCodecHelperKt")

package com.lorvirio.alarmmobile.android.feature.video.live.util

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.IOException

/**
 * Returns the maximum number of supported codec instances for the given mime type,
 * falling back to scanning the codec list when the codec cannot be created or queried.
 */
fun getMaxSupportedInstances(mimeType: String = "video/avc"): Int {
    return try {
        // An IOException from this call, or an IllegalArgumentException from it or from the
        // capability query, sends control to the fallback scan. Any other exception propagates to
        // the caller.
        val codec = MediaCodec.createDecoderByType(mimeType)
        val capabilities: MediaCodecInfo.CodecCapabilities = try {
            codec.codecInfo.getCapabilitiesForType(mimeType)
        } finally {
            // Released in finally so the codec does not stay allocated even when the capability
            // query throws.
            codec.release()
        }
        capabilities.maxSupportedInstances
    } catch (e: IllegalArgumentException) {
        BaseLogger.w( "Failed to retrieve codec capabilities for type: " + mimeType)

        fallbackFindCodec(mimeType)
    } catch (e: IOException) {
        BaseLogger.w( "Failed to create Codec for name: " + mimeType)

        fallbackFindCodec(mimeType)
    }
}

private fun fallbackFindCodec(mimeType: String): Int {
    val mediaCodecSimpleInfo = findCodecInfo(
        mimeType
    )

    // the placeholder entry means no matching codec was found
    if (mediaCodecSimpleInfo.codecName == "Fallback"
    ) {
        BaseLogger.e( "Could not found any MediaCodecs for mimeType: $mimeType")
    } else {
        BaseLogger.w(
            "Falling back to manually found codec of type: " + mediaCodecSimpleInfo.codecName
                    + " with maxSupportedInstances: " + mediaCodecSimpleInfo.maxSuppInstances
        )
    }

    // Returns 0 on the placeholder path, so callers must accept zero as meaning no usable codec.
    return mediaCodecSimpleInfo.maxSuppInstances
}

private fun findCodecInfo(mimeType: String): MediaCodecSimpleInfo {
    // Every codec in the regular list is checked below for the requested type.
    val allMediaCodecsInfo = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos

    val collections = allMediaCodecsInfo.flatMap { codecInfo ->
        getMaxSupportedInstances(codecInfo, mimeType)
    }

    // If the collection is empty, add a fallback capabilities to it
    val allMediaCodecsInfoWithFallback = collections.ifEmpty {
        // The placeholder keeps findMin's list non-empty and is recognised by its name in
        // fallbackFindCodec.
        listOf(MediaCodecSimpleInfo("Fallback", 0))
    }

    // find the minimum
    return findMin(allMediaCodecsInfoWithFallback)
}

/**
 * Same name as the public function but a private overload. It returns one entry per matching type
 * of a single codec, and types whose capability lookup throws are logged and left out.
 */
private fun getMaxSupportedInstances(codecInfo: MediaCodecInfo, mimeType: String): List<MediaCodecSimpleInfo> {
    val listOfMimeTypes = codecInfo.supportedTypes.filter {
        // The match ignores case, so video/AVC and video/avc are treated alike.
        it.equals(mimeType, ignoreCase = true)
    }
    return listOfMimeTypes.map { type ->
        val capabilities: MediaCodecInfo.CodecCapabilities? = try {
            codecInfo.getCapabilitiesForType(type)
        } catch (e: IllegalArgumentException) {
            BaseLogger.i("Failed to get capabilities for codec:" + codecInfo.name + " and mimeType:" + mimeType)
            null
        }

        capabilities
    }.mapNotNull {
        it
    }.map {
        MediaCodecSimpleInfo(
            codecInfo.name,
            it.maxSupportedInstances
        )
    }
}

private fun findMin(list: List<MediaCodecSimpleInfo>): MediaCodecSimpleInfo {

    // Starts from the first entry, so the list must not be empty, which findCodecInfo guarantees.
    var min: MediaCodecSimpleInfo = list[0]

    list.forEach {
        // The strict comparison keeps the earliest entry on ties. For example, limits 16, 8, 8
        // return the first codec with 8.
        if (min.maxSuppInstances > it.maxSuppInstances) {
            min = it
        }
    }

    return min
}
