package com.lorvirio.alarmmobile.android.feature.video.common.listener

/**
 * Called on a double tap in the left or right third.
 */
interface OnDoubleTapPositionalListener {
    fun onDoubleTapToRewind()
    fun onSingleTapToFastForward()
}
