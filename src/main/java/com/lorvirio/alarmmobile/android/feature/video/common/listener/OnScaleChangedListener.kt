package com.lorvirio.alarmmobile.android.feature.video.common.listener

/**
 * Told when the zoom of a video view changes. onSynchronizedScaleChanged reports a scale that the
 * views shown together with this one should follow.
 */
interface OnScaleChangedListener {
    fun onScaleChanged(scaleFactor: Float)

    fun onSynchronizedScaleChanged(scaleFactor: Float)
}
