package com.lorvirio.alarmmobile.feature.audio.ui.animation

import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView
import com.lorvirio.alarmmobile.feature.audio.R

/**
 * Helper for managing polling animations for overlay and progress bar views
 */
class AudioPollingAnimationHelper(
    private val pollingProgressBar: IndeterminateProgressBarView?,
    vararg overlayViews: View
){
    // Views overlaid while polling
    private val pollingOverlayViews = overlayViews

    // Polling animation handler and runnable
    private val pollingAnimationHandler = Handler(Looper.getMainLooper())
    /**
     * Posted to the main looper, so these view changes run on the UI thread.
     */
    private val pollingAnimationRunnable = Runnable {
        pollingProgressBar?.visibility = View.VISIBLE
        pollingProgressBar?.startAnimation(true)
        for (view in pollingOverlayViews) {
            view.setBackgroundResource(R.color.audio_overlay)
        }
    }

    /**
     * Starts the polling animation.
     */
    fun startPolling(isRefreshing: Boolean) {
        // Visible but transparent at once, so the overlays block the content before the tint
        // appears.
        for ( view in pollingOverlayViews) {
            view.setBackgroundResource(android.R.color.transparent)
            view.visibility = View.VISIBLE
        }
        // Zero delay still defers to a later loop pass, which stopPolling can cancel.
        pollingAnimationHandler.postDelayed(pollingAnimationRunnable, 0L)
    }

    /**
     * Stops the polling animation and clears any pending animation callbacks.
     */
    fun stopPolling() {
        for ( view in pollingOverlayViews) {
            view.visibility = View.GONE
        }
        // Drops every pending post so the spinner cannot reappear after stopping.
        pollingAnimationHandler.removeCallbacks(pollingAnimationRunnable)
        pollingProgressBar?.visibility = View.INVISIBLE
        pollingProgressBar?.stopAnimation()
    }
}
