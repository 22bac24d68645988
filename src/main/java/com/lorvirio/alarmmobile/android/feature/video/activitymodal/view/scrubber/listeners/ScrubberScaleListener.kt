/*
 * Turns pinch gestures into a running zoom factor, clamps it to between 0.3 and 6.0, and passes
 * each new value to the callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners

import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class ScrubberScaleListener(
    private val listener: ((Float) -> Unit),
    private var scaleOffset: Float
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Example: 5.0 × 1.5 = 7.5, which clamps to 6.0, while 0.4 × 0.5 = 0.2 clamps up to 0.3.
        scaleOffset = max(0.3f, min(scaleOffset * detector.scaleFactor, 6.0f))
        listener(scaleOffset)
        return true
    }

}
