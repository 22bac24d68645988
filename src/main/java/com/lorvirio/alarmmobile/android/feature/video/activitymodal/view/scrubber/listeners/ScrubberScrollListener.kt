/*
 * Keeps a horizontal offset in pixels that drag gestures move or a caller sets directly, and
 * always stores the validator's result rather than the raw value.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class ScrubberScrollListener(
    private val context: Context,
    private val validator: ((Float) -> Float)
) : GestureDetector.SimpleOnGestureListener() {

    private var localScrollOffsetPx: Float = 0f

    fun setArtificialScrollOffset(offsetPx: Float) {
        localScrollOffsetPx = validator(offsetPx)
    }

    override fun onScroll(
        event: MotionEvent?,
        motionEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Subtracting distanceX moves the offset with the finger: a drag to the right gives a
        // negative distanceX, so 100 - (-20) = 120.
        val newOffset = localScrollOffsetPx - distanceX
        localScrollOffsetPx = validator(newOffset)
        return true
    }

}
