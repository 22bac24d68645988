/*
 * Shows and hides a restart overlay on a live video view: a progress indicator while loading, and
 * a replay button plus timeout text once playback has stopped. The wrapper sets the progress bar's
 * visibility itself. It hands the replay and timeout views to a Controller variant picked by
 * isCompact, which also wires the click listener. Every view lookup is null-safe, so a layout that
 * lacks one of these views is left untouched.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View

class RestartOverlayWrapper(rootView: View,
                            isCompact: Boolean,
                            isMVTUComboPlayer: Boolean,
                            cameraName: String) {

    private val restartOverlayBindingAdapter = RestartOverlayBindingAdapter(rootView, isCompact, isMVTUComboPlayer)
    /**
     * Compact layouts get the camera name written into the timeout text view at construction;
     * non-compact layouts keep whatever text the layout defines.
     */
    private val overlayController: Controller = when (isCompact) {
        true -> Controller.Compact(restartOverlayBindingAdapter, cameraName)
        false -> Controller.Simple(restartOverlayBindingAdapter)
    }

    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        overlayController.onListenerAttached(listener)
    }

    /**
     * showNotStarted and hideOverlay have the same effect: the progress bar is hidden and so are
     * the restart elements.
     */
    fun showNotStarted() {
        restartOverlayBindingAdapter.progressBar?.visibility = View.GONE
        overlayController.hideRestartElements()
    }

    fun showLoading() {
        restartOverlayBindingAdapter.progressBar?.visibility = View.VISIBLE
        overlayController.hideRestartElements()
    }

    /**
     * Only the stopped state makes the replay button visible, so a restart click can only come
     * from this state.
     */
    fun showStopped() {
        restartOverlayBindingAdapter.progressBar?.visibility = View.GONE
        overlayController.showRestartElements()
    }

    fun hideOverlay() {
        restartOverlayBindingAdapter.progressBar?.visibility = View.GONE
        overlayController.hideRestartElements()
    }

    private sealed class Controller constructor(
        protected val restartOverlayBindingAdapter: RestartOverlayBindingAdapter
    ) {

        fun showRestartElements() {
            with(restartOverlayBindingAdapter) {
                replayButton()?.visibility = View.VISIBLE
                timeoutTextView()?.visibility = View.VISIBLE
            }
        }

        fun hideRestartElements() {
            with(restartOverlayBindingAdapter) {
                replayButton()?.visibility = View.GONE
                timeoutTextView()?.visibility = View.GONE
            }
        }

        abstract fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener)

        /**
         * Simple and Compact wire the replay click the same way; they differ only in Compact's
         * init block.
         */
        class Simple(restartOverlayBindingAdapter: RestartOverlayBindingAdapter)
            : Controller(restartOverlayBindingAdapter) {

            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                this.restartOverlayBindingAdapter.replayButton()?.setOnClickListener { listener.onRestartClicked() }
            }

        }

        class Compact(restartOverlayBindingAdapter: RestartOverlayBindingAdapter,
                      cameraName: String)
            : Controller(restartOverlayBindingAdapter) {

            init {
                this.restartOverlayBindingAdapter.timeoutTextView()?.text = cameraName
            }

            override fun onListenerAttached(listener: LiveVideoOverlayWrapper.OnClickListener) {
                this.restartOverlayBindingAdapter.replayButton()?.setOnClickListener { listener.onRestartClicked() }
            }

        }

    }

}
