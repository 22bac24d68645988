/*
 * Turns raw down and up events on a video view into single-tap, double-tap and positional
 * callbacks, and resets zoom on double tap. Each down posts a 300 ms runnable that reports the
 * saved down event. Each short up posts a 300 ms verified-single-tap runnable. A second up close
 * in time and space cancels both runnables and handles a double tap. Saved events are copies from
 * MotionEvent.obtain and are recycled when replaced. VideoScaleListener clears the saved up event
 * and the pending runnable when a pinch begins.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.listener

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoGestureUtil

class VideoDoubleTapListener {
    private val video: View
    /**
     * Main-looper handler, so delayed tap callbacks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var firstTapUpEvent: MotionEvent? = null
    private var tapDownEvent: MotionEvent? = null
    private var onDoubleTapListener: OnDoubleTapListener? = null
    private var onSingleTapConfirmedListener: View.OnTouchListener? = null
    private var onLongPressedListener: OnLongPressedListener? = null
    private var onDoubleTapPositionalListener: OnDoubleTapPositionalListener? = null
    private var lastFlingAnimation: Animator? = null

    /**
     * Runs 300 ms after the latest down unless a newer down, a double tap or a pinch removes it
     * first.
     */
    private val singleTapConfirmedRunnable = Runnable { onSingleTapConfirmed() }

    /**
     * Runs 300 ms after a short up. Only a double tap removes it; a later down does not.
     */
    private val verifiedSingleTapRunnable = Runnable { onVerifiedSingleTap() }

    /**
     * A set, so adding the same listener twice is ignored and addOnScaleChangedListener returns
     * false.
     */
    private val onScaledChangedListenerSet = mutableSetOf<OnScaleChangedListener>()

    constructor(view: View) {
        this.video = view
    }


    constructor(video: View, listener: OnScaleChangedListener?) {
        this.video = video
        listener?.let { addOnScaleChangedListener(it) }

    }

    fun setOnSingleTapConfirmedListener(onSingleTapConfirmedListener: View.OnTouchListener) {
        this.onSingleTapConfirmedListener = onSingleTapConfirmedListener
    }

    fun setOnLongPressedListener(onLongPressedListener: OnLongPressedListener) {
        this.onLongPressedListener = onLongPressedListener
    }

    fun setOnDoubleTapListener(onDoubleTapListener: OnDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener
    }

    fun setOnDoubleTapPositionalListener(onDoubleTapPositionalListener: OnDoubleTapPositionalListener) {
        this.onDoubleTapPositionalListener = onDoubleTapPositionalListener
    }

    fun addOnScaleChangedListener(onScaleChangedListener: OnScaleChangedListener): Boolean =
        onScaledChangedListenerSet.add(onScaleChangedListener)

    fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTapDownEvent(event)
            MotionEvent.ACTION_UP -> onTapUpEvent(event)
        }
    }

    private fun onTapUpEvent(event: MotionEvent) {
        when {
            // Both pending single-tap runnables are dropped first, so a double tap never also
            // reports a single tap.
            firstTapUpEvent != null && isDoubleTap(event) -> {
                removeSingleTapConfirmedRunnable()
                removeVerifiedSingleTapRunnable()
                onDoubleTapped(event.x)
            }
            // Only short presses (under 200 ms) count as a possible single tap
            event.eventTime - event.downTime < 200L -> {
                // Presses of 200 ms or longer post nothing, so they never produce onSingleTap.
                handler.postDelayed(verifiedSingleTapRunnable, 300L)
            }
        }
        // The up event is always saved, even after a double tap, so a quick third tap can count as
        // another double tap.
        removeSavedTapUpEvent()
        // A copy is kept because the dispatched event may be recycled after delivery; the previous
        // copy is recycled first.
        firstTapUpEvent = MotionEvent.obtain(event)
    }

    private fun onTapDownEvent(event: MotionEvent) {
        removeSingleTapConfirmedRunnable()
        // Removing before posting keeps at most one pending confirmation.
        handler.postDelayed(singleTapConfirmedRunnable, 300L)
        removeSavedTapDownEvent()
        tapDownEvent = MotionEvent.obtain(event)
    }

    private fun isDoubleTap(event: MotionEvent): Boolean {
        val firstTap = firstTapUpEvent
        firstTap?.run {
            // Slop is squared to compare against squared distance without a square root. With slop
            // 100, the limit is 10000; taps 30 and 40 px apart give 900 + 1600 = 2500, which
            // passes.
            val doubleTapSlop: Int = with(ViewConfiguration.get(video.context)) {
                scaledDoubleTapSlop * scaledDoubleTapSlop
            }
            // Measured between the two up events, not between down and up.
            val deltaTime = event.eventTime - eventTime

            // Second tap must follow within 40..300 ms and land inside the double tap slop
            if (deltaTime <= 300L &&
                    deltaTime >= 40L &&
                    (x.toInt() - event.x.toInt()).let { it * it } + (y.toInt() - event.y.toInt()).let { it * it } < doubleTapSlop) {
                return true
            }
        }

        return false
    }

    fun setLastFlingAnimation(animator: Animator) {
        lastFlingAnimation = animator
    }

    fun removeSavedTapUpEvent() = firstTapUpEvent?.run {
        recycle()
        firstTapUpEvent = null
    }

    fun removeSingleTapConfirmedRunnable() {
        handler.removeCallbacks(singleTapConfirmedRunnable)
    }

    private fun removeVerifiedSingleTapRunnable() {
        handler.removeCallbacks(verifiedSingleTapRunnable)
    }

    private fun removeSavedTapDownEvent() = tapDownEvent?.run {
        recycle()
        tapDownEvent = null
    }

    private fun onDoubleTapped(downX: Float) {
        // When zoomed in, a double tap resets zoom instead of reporting a tap.
        if (video.scaleX > 1) {
            // A running fling is cancelled so it does not move the view during snap-back.
            if (lastFlingAnimation != null && lastFlingAnimation!!.isRunning) {
                lastFlingAnimation?.cancel()
            }
            VideoGestureUtil.startSnapBackAnimation(
                video, 1f,
                object : MultiAnimationProgressListener(2) {
                    override fun onAnimationCompleted() {
                        onScaledChangedListenerSet.forEach { it.onSynchronizedScaleChanged(1f) }

                    }
                })

            // onScaleChanged fires immediately, while onSynchronizedScaleChanged waits for the
            // animations to finish.
            onScaledChangedListenerSet.forEach { it.onScaleChanged(1f) }
        } else {
            onDoubleTapListener?.onDoubleTap()

            // Tap x as a percent of view width. With width 1080, x 200 gives 18.5 (rewind) and x
            // 900 gives 83.3 (forward). Values strictly between 33 and 66 trigger no positional
            // callback.
            val percentTaps = downX * 100 / video.width
            when {
                percentTaps in PERCENT_TAP_REWIND_RANGE -> onDoubleTapPositionalListener?.onDoubleTapToRewind()
                percentTaps in PERCENT_TAP_FORWARD_RANGE -> onDoubleTapPositionalListener?.onSingleTapToFastForward()
            }
        }
    }

    fun onLongPressed(view: View, event: MotionEvent) = onLongPressedListener?.onLongPressed(view, event)

    private fun onSingleTapConfirmed(): Boolean? = onSingleTapConfirmedListener?.onTouch(video, tapDownEvent)

    private fun onVerifiedSingleTap() = onDoubleTapListener?.onSingleTap()

    companion object {
        private val PERCENT_TAP_REWIND_RANGE = 0f..33f
        private val PERCENT_TAP_FORWARD_RANGE = 66f..100f
    }
}
