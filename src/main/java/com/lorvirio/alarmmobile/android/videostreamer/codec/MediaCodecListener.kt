package com.lorvirio.alarmmobile.android.videostreamer.codec

/**
 * Interface that receives callbacks from the MediaCodec.
 */
interface MediaCodecListener {
    fun onSurfaceChanged()
    /**
     * Causes the exception listener to be called with exception.hasRenderedFrames = true
     */
    fun onExceptionWithFramesRendered()

    /**
     * Causes the exception listener to be called with exception.hasRenderedFrames = false
     */
    fun onExceptionWithNoRenderedFrames()
    fun onAspectRatioChanged(newAspectRatio: Float)
}
