/*
 * Runs haptic feedback and the supplied callback on a long press, but only while long press has
 * been enabled. onDown returns true so the GestureDetector keeps tracking the gesture through to a
 * long press.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

class SystemActionsButtonGestureListener(
    private val view: View,
    private val onLongPress: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Starts disabled, so long presses are ignored until setLongPressEnabled(true) is called.
     */
    private var isLongPressEnabled = false

    override fun onDown(e: MotionEvent) = true

    override fun onLongPress(e: MotionEvent) = if (isLongPressEnabled) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onLongPress.invoke()
    } else Unit

    fun setLongPressEnabled(isLongPressEnabled: Boolean) {
        this.isLongPressEnabled = isLongPressEnabled
    }
}
