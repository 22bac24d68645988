package com.lorvirio.alarmmobile.commonui.animation.util

import android.view.View

import com.lorvirio.alarmmobile.commonui.animation.AlarmAnimation

/**
 * Calculates the maximum duration an animation needs to be on the device screen
 * to allow the user to realize what happened. This function takes into account
 * the height of the animated items and its positions on the screen.
 */
internal fun AlarmAnimation.calculateMaxAnimationDuration(viewToAnimate: View): Long {
    val viewLocation = IntArray(2)
    viewToAnimate.getLocationOnScreen(viewLocation)
    // Pixels from the view's top edge to the bottom of the screen.
    val remainingHeight = viewToAnimate.context.resources.displayMetrics.heightPixels - viewLocation[1]
    if (remainingHeight <= 0) {
        // A view at or below the bottom edge gets no animation time.
        return 0
    }
    // For example, a cap of 250, a 400px view and 1000px remaining give 100 ms. Integer division
    // truncates.
    return maxAnimationDurationOnScreen * viewToAnimate.measuredHeight / remainingHeight
}
