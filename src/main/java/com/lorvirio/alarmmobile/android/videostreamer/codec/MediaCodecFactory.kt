package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import androidx.annotation.RequiresApi
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

/**
 * Builds the decoder and its MediaFormat from VideoCodecInputParameters. Creation failures reach
 * the caller through the listener and a null result, not as exceptions.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
/**
 * Class for creating a SynchronousMediaCodec.
 */
internal class MediaCodecFactory(
    private val videoCodecInputParameters: VideoCodecInputParameters,
    private val mediaCodecListener: MediaCodecListener
) {

    /**
     * Creates a SynchronousMediaCodec instance. If the create fails, then onExceptionWithNoRenderedFrames
     * is called on the MediaCodecListener.
     *
     * @param codecNameToIgnore the codec name to ignore
     *
     * @return a SynchronousMediaCodec instance or null if the create fails
     */
    fun createSynchronousMediaCodec(codecNameToIgnore: String = ""): SynchronousMediaCodec? {
        // Create MediaCodec
        val mediaCodec = createMediaCodec(codecNameToIgnore,
            videoCodecInputParameters.codecParameters.isSoftwareCodec,
            videoCodecInputParameters.codecParameters.mimeType)
        // Null here means any Throwable from creation, not only low memory. The listener is told
        // before null is returned.
        if (mediaCodec == null) {
            AlarmVideoLogger.e("MediaCodec creation returned null this might be due to low memory, "
                    + "calling onExceptionWithNoRenderedFrames")
            mediaCodecListener.onExceptionWithNoRenderedFrames()
            return null
        }

        AlarmVideoLogger.d("Created MediaCodec with name: ${mediaCodec.name}")

        // Check if the video parameters are supported by the MediaCodec
        mediaCodec.isVideoSupported(
            videoCodecInputParameters.resolutionParameters.width,
            videoCodecInputParameters.resolutionParameters.height,
            videoCodecInputParameters.videoQualityParameters.frameRate,
            videoCodecInputParameters.videoQualityParameters.bitRate,
            videoCodecInputParameters.codecParameters.mimeType
        )

        // Log supported vendor parameters
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // supportedVendorParameters needs API S, so older devices only get a debug note.
            mediaCodec.logSupportedVendorParameters()
        } else {
            AlarmVideoLogger.d("Cannot log supportedVendorParameters because API version is too low")
        }

        // Create and return the SynchronousMediaCodec
        return DefaultSynchronousMediaCodec(
            mediaCodecListener,
            mediaCodec,
            createMediaFormat(),
            videoCodecInputParameters.surface
        )
    }

    /**
     * Creates a MediaCodec.
     *
     * @param codecNameToIgnore the codec name to ignore
     * @param isSoftwareCodec flag to indicating if a software codec should be created
     * @param mimeType the mime type
     *
     * @return a new MediaCodec or null if the creation fails
     */
    private fun createMediaCodec(codecNameToIgnore: String, isSoftwareCodec: Boolean, mimeType: String)
    : MediaCodec? {
        // Lets the platform choose the decoder. codecNameToIgnore is not applied on this path.
        if (!isSoftwareCodec) {
            return createCodecSafe { MediaCodec.createDecoderByType(mimeType) }
        }

        // Decoder names for the mime type, restricted to software-only decoders where the API allows it
        val supportedSoftwareDecoderCodecsForMimeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // MediaCodecInfo.isSoftwareOnly exists only from Q. Below that every decoder for the
            // mime type is a candidate, hardware ones included.
            getSoftwareCodecNamesByMime(mimeType)
        } else getCodecNamesByMime(mimeType)

        // Every name matching codecNameToIgnore, ignoring case, is excluded.
        val softwareDecoderCodecForMimeType = supportedSoftwareDecoderCodecsForMimeType.filterNot {
            it.equals(codecNameToIgnore, true)
        }

        // If the list is empty, use MediaCodec.createDecoderByType
        if (softwareDecoderCodecForMimeType.isNullOrEmpty()) {
            // This fallback may still return the ignored codec or a hardware decoder.
            return createCodecSafe { MediaCodec.createDecoderByType(mimeType) }
        }

        // Create codec using the first codec name in the list
        return createCodecSafe { MediaCodec.createByCodecName(softwareDecoderCodecForMimeType.first()) }
    }

    /**
     * Catches Throwable, Errors included, so any creation failure becomes null.
     */
    private fun createCodecSafe(function: () -> MediaCodec): MediaCodec? {
        return try {
            function.invoke()
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Decoders only. The mime type is compared ignoring case.
     */
    private fun getCodecNamesByMime(mimeType: String): List<String> {
        return getCodecNamesByFilter { mime, mediaCodecInfo ->
            mime.equals(mimeType, true) && !mediaCodecInfo.isEncoder
        }
    }

    private fun getSoftwareCodecNamesByMime(mimeType: String): List<String> {
        return getCodecNamesByFilter { mime, mediaCodecInfo ->
            mime.equals(mimeType, true) && !mediaCodecInfo.isEncoder && mediaCodecInfo.isSoftwareOnly
        }
    }

    /**
     * REGULAR_CODECS leaves out tunneled and secure variants. A name appears once for each of its
     * supported types that matches, so duplicates are possible.
     */
    private fun getCodecNamesByFilter(function: (String, MediaCodecInfo) -> Boolean): List<String> {
        val mediaCodecInfos = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos

        return mediaCodecInfos.flatMap { mediaCodecInfo ->
            mediaCodecInfo.supportedTypes
                .filter { mime -> function.invoke(mime, mediaCodecInfo) }
                .map { mediaCodecInfo.name }
        }
    }

    /**
     * Populates the values for the MediaFormat.
     *
     * @return a configured MediaFormat instance
     */
    private fun createMediaFormat(): MediaFormat {
        val resolutionParameters = videoCodecInputParameters.resolutionParameters
        val videoQualityParameters = videoCodecInputParameters.videoQualityParameters

        // Max input size below is one byte per pixel, so 1280x720 allows 921,600 bytes per input
        // buffer.
        val mediaFormat = MediaFormat.createVideoFormat(videoCodecInputParameters.codecParameters.mimeType,
            resolutionParameters.width, resolutionParameters.height)

        // Set values
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, resolutionParameters.width *
                resolutionParameters.height)
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoQualityParameters.bitRate)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoQualityParameters.frameRate)

        return mediaFormat
    }
}
