/*
 * Checks an already-created MediaCodec: one function tests requested size, frame rate and bitrate
 * against the codec's capabilities for a mime type, the other logs its vendor parameters in debug
 * builds. Both catch IllegalStateException, so a codec in a bad state yields false or no log
 * instead of a crash.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.media.MediaCodec
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun MediaCodec.isVideoSupported(
    inputWidth: Int,
    inputHeight: Int,
    frameRate: Int,
    inputBitrate: Int,
    mimeType: String,
): Boolean {
    try {
        val videoCapabilities = this.codecInfo.getCapabilitiesForType(mimeType).videoCapabilities

        // Do video width, height, and frame rate validation
        if (!videoCapabilities.areSizeAndRateSupported(inputWidth, inputHeight, frameRate.toDouble())) {
            AlarmVideoLogger.w("Video size (width: $inputWidth height: $inputHeight)" +
                    " and frame rate $frameRate are not supported")
            return false
        }

        // Do video bitrate validation
        val bitrateRange = videoCapabilities.bitrateRange
        // The range bounds are inclusive, so a bitrate equal to either limit passes.
        if (!bitrateRange.contains(inputBitrate)) {
            AlarmVideoLogger.w("Video bitrate $inputBitrate is not supported")
            return false
        }
    } catch (ex: IllegalStateException) {
        AlarmVideoLogger.w("Caught IllegalStateException in MediaCodecExtensions.isVideoSupported")
        return false
    }

    return true
}

@RequiresApi(Build.VERSION_CODES.S)
fun MediaCodec.logSupportedVendorParameters() {
    try {
        // Returns before querying the codec, so non-debug runs do no extra work.
        if (!AlarmVideoLogger.isDebug()) return

        val vendorParameters = supportedVendorParameters
        if (vendorParameters.isNotEmpty()) {
            AlarmVideoLogger.d("Supported vendor parameters")
            // Null or empty names are skipped; a null descriptor still logs, printing null for
            // name and type.
            vendorParameters.filterNotNull()
                .filter { it.isNotEmpty() }
                .forEach { vendorParameterName ->
                    val descriptor = this.getParameterDescriptor(vendorParameterName)
                    AlarmVideoLogger.d("Parameter Name: ${descriptor?.name} " +
                            "Parameter Type: ${descriptor?.type}")
                }
        }
    } catch (ex: IllegalStateException) {
        AlarmVideoLogger.w("Caught IllegalStateException in " +
                "MediaCodecExtensions.logSupportedVendorParameters")
    }
}
