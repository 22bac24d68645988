/*
 * Builds the overlay UI of a live video player around the single root chosen by
 * LiveVideoOverlayBindingAdapter. The restart and troubleshoot overlay wrappers, the not-supported
 * text and the slow-connection text all bind to that root and share one OnClickListener. The
 * public methods switch between overlay states. Each one first clears the other states through
 * hideInfoViews and hideOverlay, then shows its own views and sets the root background. When the
 * adapter has no root, every part is null and the methods change nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LiveVideoConnectionTextBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoTextViewLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.commonui.util.applyBackgroundColor

/**
 * A Wrapper class used to construct the view bindings needed to manage overlay UI for [LiveVideoPlayer].
 *
 */
class LiveVideoOverlayWrapper(parent: ViewGroup,
                              listener: OnClickListener,
                              wrapperConfig: LiveVideoWrapperConfig) {

    /**
     * The same listener instance is attached to both overlay wrappers. Which callback each wrapper
     * fires is decided inside those wrappers.
     */
    interface OnClickListener {
        fun onRestartClicked()
        fun onTroubleshootClicked()
        fun onRetryClicked()
        fun onTroubleshootOverlayClicked()

        fun onTroubleshootOverlayLongClicked()
    }

    /**
     * Must be declared before the other properties, since their initializers read its root.
     */
    private val liveVideoOverlayBindingAdapter = LiveVideoOverlayBindingAdapter(
        parent,
        wrapperConfig.isMVTUComboPlayer
    )
    /**
     * Null when there is no overlay root. Every later use goes through ?., so restart calls then
     * do nothing.
     */
    private val restartOverlayWrapper = liveVideoOverlayBindingAdapter.root?.let { rootView ->
        RestartOverlayWrapper(
            rootView,
            wrapperConfig.isCompact,
            wrapperConfig.isMVTUComboPlayer,
            wrapperConfig.cameraName
        ).apply {
            attachListener(listener)
        }
    }
    private val troubleshootOverlayWrapper = liveVideoOverlayBindingAdapter.root?.let { rootView ->
        TroubleshootOverlayWrapper(rootView, wrapperConfig).apply {
            attachListener(listener)
        }
    }

    /**
     * Binds to the existing overlay root rather than inflating a layout: bind looks up the
     * layout's views by id under that root.
     */
    private val notSupportedBinding: LiveVideoTextViewLayoutBinding? = liveVideoOverlayBindingAdapter.root?.let {
            LiveVideoTextViewLayoutBinding.bind(it)
        }

    private val connectionTextBinding: LiveVideoConnectionTextBinding? =
        liveVideoOverlayBindingAdapter.root?.let {
            LiveVideoConnectionTextBinding.bind(it)
        }

    fun rootView(): ConstraintLayout? {
        return liveVideoOverlayBindingAdapter.root
    }

    fun setConnectionTextVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
        connectionTextBinding?.videoSlowConnectionText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows an error message, optionally with a transparent background and white text.
     */
    fun showErrorMessage(messageResId: Int, applyColors: Boolean) {
        // Clears both overlays and all info views first, so only the error text stays visible.
        // hideInfoViews also resets the background to transparent.
        hideOverlays()
        hideInfoViews()
        notSupportedBinding?.tvNotSupported?.apply {
            visibility = View.VISIBLE
            setText(messageResId)

            // When false, the text view keeps its current colors, including colors set by an
            // earlier call with true.
            if (applyColors) {
                setBackgroundColor(resources.getColor(R.color.transparent, context.theme))
                setTextColor(resources.getColor(R.color.white, context.theme))
            }
        }
    }

    fun showTroubleshootLayout(troubleshootLayoutConfig: TroubleshootLayoutConfig) {
        // Runs before the background is set at the end, because hideInfoViews resets the
        // background to transparent and would overwrite the error color.
        hideInfoViews()
        restartOverlayWrapper?.hideOverlay()

        troubleshootOverlayWrapper?.showOverlay(troubleshootLayoutConfig.areButtonsVertical)
        // Runs after showOverlay, so the hide is applied on top of whatever showOverlay set.
        if (troubleshootLayoutConfig.hideTroubleshootButton) {
            troubleshootOverlayWrapper?.hideTroubleshootButton()
        }

        // Only an empty string falls back to the default message. Any other string, even
        // whitespace, is shown as given.
        if (troubleshootLayoutConfig.infoMessageOverride.isEmpty()) {
            troubleshootOverlayWrapper?.setDefaultInfoMessage()
        } else {
            troubleshootOverlayWrapper?.setInfoMessage(troubleshootLayoutConfig.infoMessageOverride)
        }

        liveVideoOverlayBindingAdapter.root?.applyBackgroundColor(
            LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor()
        )
    }

    /**
     * Follows the same order as showTroubleshootLayout, but uses showOverlay with its default
     * argument and hides every button instead of only the troubleshoot one.
     */
    fun showTroubleshootLayoutAndHideButtons(infoMessageOverride: String) {
        hideInfoViews()
        restartOverlayWrapper?.hideOverlay()

        troubleshootOverlayWrapper?.showOverlay()
        troubleshootOverlayWrapper?.hideAllButtons()

        if (infoMessageOverride.isEmpty()) {
            troubleshootOverlayWrapper?.setDefaultInfoMessage()
        } else {
            troubleshootOverlayWrapper?.setInfoMessage(infoMessageOverride)
        }

        liveVideoOverlayBindingAdapter.root?.applyBackgroundColor(
            LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor()
        )
    }

    /**
     * Sets the restart layout state. This manages which elements are actively showing for the restart overlay.
     */
    fun updateRestartLayout(state: RestartLayoutState) {
        hideInfoViews()
        troubleshootOverlayWrapper?.hideOverlay()

        // Used as an expression, so the when must cover every RestartLayoutState. For example,
        // Loading yields R.color.transparent, while Stopped yields the provider's error overlay
        // color.
        val bg: Int = when (state) {
            RestartLayoutState.NotStarted -> {
                restartOverlayWrapper?.showNotStarted()
                R.color.transparent
            }

            RestartLayoutState.Hidden -> {
                restartOverlayWrapper?.hideOverlay()
                R.color.transparent
            }

            RestartLayoutState.Loading -> {
                restartOverlayWrapper?.showLoading()
                R.color.transparent
            }

            RestartLayoutState.Stopped -> {
                restartOverlayWrapper?.showStopped()
                LayoutDisplayUIProvider.provideErrorOverlayBackgroundColor()
            }
        }
        // Applied after hideInfoViews has already made the background transparent. This call is
        // what shows the error color for Stopped.
        liveVideoOverlayBindingAdapter.root?.applyBackgroundColor(bg)
    }

    /**
     * Hides all of the overlays for live video.
     */
    fun hideOverlays() {
        // Leaves the info views and the root background unchanged.
        restartOverlayWrapper?.hideOverlay()
        troubleshootOverlayWrapper?.hideOverlay()
    }

    /**
     * Hides the info views: the slow connection text and the not-supported text.
     */
    fun hideInfoViews() {
        // Takes a color resource id, as in the other background calls in this class.
        liveVideoOverlayBindingAdapter.root?.applyBackgroundColor(R.color.transparent)
        connectionTextBinding?.videoSlowConnectionText?.visibility = View.GONE
        notSupportedBinding?.tvNotSupported?.visibility = View.GONE
    }
}
