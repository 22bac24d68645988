package com.lorvirio.alarmmobile.android.feature.video.common.listener

/**
 * Callbacks for a verified single tap or a double tap.
 */
interface OnDoubleTapListener {
    fun onSingleTap()
    fun onDoubleTap()
}
