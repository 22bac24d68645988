/*
 * Turns a vertical drag on a view into swipe-up or swipe-down callbacks. ACTION_DOWN stores the Y
 * position, and ACTION_UP compares against it. Every event is consumed.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.MotionEvent
import android.view.View

class AmbientLocationTouchEventsHandler(
    private val onSwipeUpAction: () -> Unit,
    private val onSwipeDownAction: () -> Unit
) : View.OnTouchListener {

    companion object {
        /**
         * For example, a down at y=200 and an up at y=185 is a swipe up, since 185 < 190. An up
         * between 190 and 210 fires nothing.
         */
        private const val TOUCH_OFFSET_THRESHOLD = 10.0f
    }

    /**
     * Zero means no down yet, so a gesture that starts exactly at y=0 is ignored. The value is not
     * reset after an up.
     */
    private var lastPointY: Float = 0.0f

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastPointY = event.y
        }
        if (event?.action == MotionEvent.ACTION_UP && lastPointY != 0.0f) {
            when {
                event.y < lastPointY - TOUCH_OFFSET_THRESHOLD -> {
                    onSwipeUpAction.invoke()
                }
                event.y > lastPointY + TOUCH_OFFSET_THRESHOLD -> {
                    onSwipeDownAction.invoke()
                }
            }
        }
        return true
    }
}
