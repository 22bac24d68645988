package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.os.Build
import android.view.Surface
import androidx.annotation.RequiresApi
import java.nio.ByteBuffer

/**
 * MediaCodec must be started before input can be queued, so callers run startMediaCodec before
 * queueBuffer. stopAndReleaseMediaCodec ends use of the codec.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
/**
 * Interface for a SynchronousMediaCodec.
 */
internal interface SynchronousMediaCodec {
    /**
     * Gets the codec name.
     */
    fun getCodecName(): String

    /**
     * Sets the specified surface as the output surface of the MediaCodec.
     *
     * @param surfaceToSetOnMediaCodec the surface to set on the MediaCodec
     */
    fun setOutputSurface(surfaceToSetOnMediaCodec: Surface)

    /**
     * Starts the synchronous codec.
     */
    fun startMediaCodec()

    /**
     * Stops and releases the MediaCodec from the thread.
     */
    fun stopAndReleaseMediaCodec()

    /**
     * Queues the data in the ByteBuffer for processing by the MediaCodec.
     *
     * @param buffer the ByteBuffer
     * @param isKeyFrame indicates if this frame is a key frame
     * @param timestampUs the timestamp in us
     */
    fun queueBuffer(buffer: ByteBuffer, isKeyFrame: Boolean, timestampUs: Long)
}
