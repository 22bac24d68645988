/*
 * Turns raw touch events into scroll and four-way swipe callbacks through a GestureDetector.
 * Subclasses override the no-op hooks they need. A fling fires a swipe only along one axis, and
 * only when both its distance and its velocity on that axis pass a threshold.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.core.util.BaseLogger
import kotlin.math.abs

open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    /**
     * The listener is an inner class so that it can call this class's overridable hooks.
     */
    private val gestureDetector = GestureDetector(context, GestureListener())

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Returns whether the detector consumed the event.
        return gestureDetector.onTouchEvent(event)
    }

    protected open fun onScroll(e1: MotionEvent?, e2: MotionEvent?) {}

    protected open fun onSwipeRight() {}

    protected open fun onSwipeLeft() {}

    protected open fun onSwipeTop() {}

    protected open fun onSwipeBottom() {}

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Compared against distance in pixels and against velocity in pixels per second alike.
         */
        private val skipOnSwipeThreshold = 100

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true here lets the detector keep receiving the rest of the gesture, which
            // scroll and fling detection need.
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Forwards only the two events to the outer hook; the distances are dropped.
            onScroll(e1, e2)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Without a start event no swipe can be measured, so the method returns false.
            event1?.let {
                try {
                    val distanceY = event2.y - it.y
                    val distanceX = event2.x - it.x

                    val didXSwipe: Boolean = abs(distanceX) > abs(distanceY)
                    val isFlingX = abs(distanceX) > skipOnSwipeThreshold && abs(velocityX) > skipOnSwipeThreshold
                    val isFlingY = abs(distanceY) > skipOnSwipeThreshold && abs(velocityY) > skipOnSwipeThreshold

                    // X wins only when it is the dominant axis and passes both thresholds;
                    // otherwise the Y check still runs. Example: dx=120, dy=110, vx=50, vy=500
                    // fails isFlingX, but isFlingY holds, so onSwipeBottom fires.
                    if (didXSwipe && isFlingX) {
                        doSwipeX(distanceX)
                        return true
                    }

                    if (isFlingY) {
                        doSwipeY(distanceY)
                        return true
                    }
                } catch (exception: Exception) {
                    BaseLogger.e("onFling: ${exception.message}")
                }

            }

            return false
        }

        private fun doSwipeX(distanceX: Float) {
            // Screen x grows to the right and y grows downward, so a positive distance means right
            // or bottom.
            if (distanceX > 0) {
                onSwipeRight()
            } else {
                onSwipeLeft()
            }
        }

        private fun doSwipeY(distanceY: Float) {
            if (distanceY > 0) {
                onSwipeBottom()
            } else {
                onSwipeTop()
            }
        }
    }
}
