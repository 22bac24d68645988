/*
 * Drives the troubleshoot overlay shown when a live stream fails: it fills in the error text and
 * camera name, wires four listener callbacks and toggles the overlay and its buttons. Views come
 * from a TroubleshootOverlayBindingAdapter. A Controller variant chosen by isCompact holds the
 * container and buttons and decides which extra text view appears with the overlay.
 * showOverlay(Boolean) also rearranges the button row before making everything visible, while the
 * no-argument form keeps the current arrangement.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig

class TroubleshootOverlayWrapper(rootView: View, wrapperConfig: LiveVideoWrapperConfig) {

    private val troubleshootOverlayBindingAdapter = TroubleshootOverlayBindingAdapter(
        rootView,
        wrapperConfig.isMVTUComboPlayer,
        wrapperConfig.isCompact
    )
    /**
     * Both variants look up the same container and buttons, because the adapter's own isCompact
     * flag already picks compact or full buttons; the variants differ only in
     * setAssociatedViewsVisibility.
     */
    private val overlayController: Controller = when (wrapperConfig.isCompact) {
        true -> Controller.Compact(troubleshootOverlayBindingAdapter)
        false -> Controller.Single(troubleshootOverlayBindingAdapter)
    }

    /**
     * Doorbells get their own stream error text; this id is also what setDefaultInfoMessage
     * restores after setInfoMessage.
     */
    @StringRes
    private val infoStringResId = if (wrapperConfig.isDoorbell)
        R.string.doorbell_stream_error
    else
        R.string.camera_stream_error

    init {
        troubleshootOverlayBindingAdapter.tvInfo?.setText(infoStringResId)
        troubleshootOverlayBindingAdapter.liveVideoCantConnectCameraName?.text =
            wrapperConfig.cameraName
    }

    /**
     * Returning true from the long-click handler consumes the event, so a long press does not also
     * fire the container's click callback.
     */
    fun attachListener(listener: LiveVideoOverlayWrapper.OnClickListener) {
        overlayController.troubleshootButton?.setOnClickListener { listener.onTroubleshootClicked() }
        overlayController.retryButton?.setOnClickListener { listener.onRetryClicked() }
        overlayController.container?.setOnClickListener { listener.onTroubleshootOverlayClicked() }
        overlayController.container?.setOnLongClickListener {
            listener.onTroubleshootOverlayLongClicked()
            return@setOnLongClickListener true
        }
    }

    fun setDefaultInfoMessage() {
        troubleshootOverlayBindingAdapter.tvInfo?.setText(infoStringResId)
    }

    fun setInfoMessage(message: String) {
        troubleshootOverlayBindingAdapter.tvInfo?.text = message
    }

    fun hideTroubleshootButton() {
        overlayController.troubleshootButton?.visibility = View.GONE
    }

    /**
     * Hides the buttons but not the container or its text; a later showOverlay makes the buttons
     * visible again.
     */
    fun hideAllButtons() {
        with(overlayController) {
            troubleshootButton?.visibility = View.GONE
            retryButton?.visibility = View.GONE
        }
    }

    fun showOverlay(ignoreScreenSize: Boolean) {
        setDetailedButtonsOrientation(ignoreScreenSize)
        setOverlayVisibility(true)
    }

    fun showOverlay() {
        setOverlayVisibility(true)
    }

    fun hideOverlay() {
        setOverlayVisibility(false)
    }

    /**
     * The container and both buttons always change together; then the variant toggles its own text
     * view, tvInfo for Single and the camera name for Compact.
     */
    private fun setOverlayVisibility(makeVisible: Boolean) {

        with(overlayController) {

            container?.visibility = if (makeVisible) View.VISIBLE else View.GONE
            troubleshootButton?.visibility = if (makeVisible) View.VISIBLE else View.GONE
            retryButton?.visibility = if (makeVisible) View.VISIBLE else View.GONE

            setAssociatedViewsVisibility(makeVisible)

        }

    }

    /**
     * With ignoreScreenSize the buttons stack vertically; otherwise they sit in one row and each
     * is resized through applyCustomParams. The safe casts skip any button whose params are not
     * LinearLayout params. llButtons is null for MVTU layouts, so there only the button params can
     * change.
     */
    private fun setDetailedButtonsOrientation(ignoreScreenSize: Boolean) {
        with(troubleshootOverlayBindingAdapter) {
            if (ignoreScreenSize) {
                llButtons?.orientation = LinearLayout.VERTICAL
            } else {
                llButtons?.orientation = LinearLayout.HORIZONTAL
                retryButton()?.layoutParams?.let { it as? LinearLayout.LayoutParams }?.apply {
                    applyCustomParams(this)
                }
                troubleshootButton()?.layoutParams?.let { it as? LinearLayout.LayoutParams }
                    ?.apply {
                        applyCustomParams(this)
                    }
            }
        }
    }

    /**
     * Equal weight with wrap-content width makes the two buttons split the row's spare space
     * evenly, each filling the row's height.
     */
    private fun applyCustomParams(params: LinearLayout.LayoutParams) {
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.weight = 1.0f
    }

    /**
     * Views are looked up once, when a variant is constructed, so the controller keeps the views
     * that the adapter returned at that time.
     */
    private sealed class Controller constructor(
        protected val troubleshootOverlayBindingAdapter: TroubleshootOverlayBindingAdapter
    ) {

        abstract val container: View?
        abstract val troubleshootButton: View?
        abstract val retryButton: View?
        abstract fun setAssociatedViewsVisibility(isVisible: Boolean)

        class Single(troubleshootOverlayBindingAdapter: TroubleshootOverlayBindingAdapter)
            : Controller(troubleshootOverlayBindingAdapter) {

            override val container = this.troubleshootOverlayBindingAdapter.container
            override val troubleshootButton = this.troubleshootOverlayBindingAdapter.troubleshootButton()
            override val retryButton = this.troubleshootOverlayBindingAdapter.retryButton()

            override fun setAssociatedViewsVisibility(isVisible: Boolean) {
                troubleshootOverlayBindingAdapter.tvInfo?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        class Compact(troubleshootOverlayBindingAdapter: TroubleshootOverlayBindingAdapter)
            : Controller(troubleshootOverlayBindingAdapter) {

            override val container = this.troubleshootOverlayBindingAdapter.container
            override val troubleshootButton = this.troubleshootOverlayBindingAdapter.troubleshootButton()
            override val retryButton = this.troubleshootOverlayBindingAdapter.retryButton()


            override fun setAssociatedViewsVisibility(isVisible: Boolean) {
                troubleshootOverlayBindingAdapter.liveVideoCantConnectCameraName?.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

    }

}
