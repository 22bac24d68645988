/*
 * Detects user inactivity over a frame layout that receives touch events through
 * TouchEventObserver. While listening, a runnable posted on the main looper calls onTimeout after
 * timeoutMillis with no touch. A finger down cancels the countdown and a finger up restarts it. A
 * down outside the view fires the timeout at once. Firing clears the listening flag, so
 * setListening(true) is needed to re-arm. setListener should come before setListening(true),
 * because timeoutMillis starts at 0.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.commonui.view.listener.TouchEventObserver

class InactivityTrackingFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TouchEventObserver {

    private val timeoutHandler = Handler(Looper.getMainLooper())
    private var timeoutListener: TimeoutListener? = null
    private var timeoutMillis = 0
    private var isListening = false
    private var isCountingDown = false

    /**
     * The flags are cleared before the callback runs, so a listener that re-arms with
     * setListening(true) is not undone afterwards.
     */
    private val timeoutRunnable = Runnable {
        isListening = false
        isCountingDown = false
        timeoutListener?.onTimeout()
    }

    override val view: View get() = this

    fun setListening(isListening: Boolean) {
        this.isListening = isListening
        if (isListening) {
            startTrackingInactivity()
        } else {
            stopTrackingInactivity()
        }
    }

    override fun onTouchEvent(event: MotionEvent, isInside: Boolean) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isListening) {
                    stopTrackingInactivity()
                    if (!isInside) {
                        // The timeout runs synchronously here instead of waiting for the delay.
                        timeoutRunnable.run()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isListening) {
                    startTrackingInactivity()
                }
            }
            else -> {
                // Other actions, such as a cancel or a move, stop an active countdown without
                // restarting it.
                if (isListening && isCountingDown) {
                    stopTrackingInactivity()
                }
            }
        }
    }

    fun setListener(listener: TimeoutListener, timeoutMillis: Int) {
        this.timeoutListener = listener
        // The new delay applies from the next start; a countdown already posted keeps its old
        // delay.
        this.timeoutMillis = timeoutMillis
    }

    private fun startTrackingInactivity() {
        isCountingDown = true
        // Removing before posting keeps at most one timeout pending.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis.toLong())
    }

    private fun stopTrackingInactivity() {
        isCountingDown = false
        timeoutHandler.removeCallbacks(timeoutRunnable)
    }

    fun onViewDestroyed() {
        if (isListening) {
            stopTrackingInactivity()
            // Destroying the view while listening still delivers onTimeout, synchronously.
            timeoutRunnable.run()
        }
    }

    interface TimeoutListener {
        fun onTimeout()
    }
}
