/*
 * Adapts the shared live-camera view to a fullscreen screen. It overrides the base hooks so the
 * view always reports fullscreen and builds a branded camera spinner, while the pager,
 * menu-locking and dashboard-card callbacks do nothing. onViewCreated wires the close button, may
 * collapse it, applies the spinner visibility chosen at construction, then triggers a refresh.
 * Leaving fullscreen clears the presenter's handoff helper and finishes the host activity.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.FullscreenVideoSpinnerAdapter
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * shouldShowSpinner only sets the lazy spinner's visibility in onViewCreated; the camera spinner
 * adapter is still built whenever the binding has one.
 */
open class FullscreenLiveCameraFragmentView(
    viewBindingAdapter: LiveCameraFragmentBindingAdapter,
    multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
    alarmApplication: AlarmApplication,
    private val shouldShowSpinner: Boolean
) : LiveCameraFragmentView(
    viewBindingAdapter,
    multipleLiveVideoPresenter,
    liveCameraFragmentInterfaces,
    FullscreenLiveCameraFragmentConfig().liveCameraFragmentConfig,
    alarmApplication
) {

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isCameraSpinnerInteractable() = true

    /**
     * Returns null when the binding has no camera spinner, so callers must cope with a missing
     * adapter; otherwise the spinner is tinted with the brand accent color resolved from the view
     * context.
     */
    override fun getSpinnerAdapter(): FullscreenVideoSpinnerAdapter? {
        return viewBindingAdapter.cameraSpinner?.let {
            FullscreenVideoSpinnerAdapter(
                alarmApplication.brandingManager.getAccentColor(viewContext),
                R.color.fullscreen_video_spinner_color,
                it
            )
        }
    }

    override fun notifyDashboardCardRemoved() {
        // Not needed in Fullscreen
    }

    /**
     * Both spinner kinds get the same camera-button drawable; the lazy spinner is left unchanged
     * if that drawable cannot be resolved.
     */
    override fun setCameraSpinnerBackground() {
        cameraSpinnerAdapter?.apply {
            usesPlaceholderBackground = true
            placeholderBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_camera_button)
        }
        viewBindingAdapter.lazyVideoSpinner?.apply {
            val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_camera_button)
            if (backgroundDrawable != null) {
                setSpinnerBackground(backgroundDrawable)
            }
        }
    }

    override fun onViewCreated() {
        // super runs first so the base view is set up before the close button and spinner are
        // configured here.
        super.onViewCreated()
        viewBindingAdapter.closeButton?.setOnClickListener {
            //Restart the layout for any cameras that are streaming
            presenter.updateRestartLayoutState(this, false, false)

            // Streaming cameras have their layout restarted before the activity is finished.
            minimizeFullscreen()
        }
        if (liveCameraFragmentInterfaces.delegate.shouldHideCloseButton) {
            hideCloseButton()
        }
        viewBindingAdapter.lazyVideoSpinner?.isVisible = shouldShowSpinner
        doRefreshCalled()
    }

    /**
     * The currently visible camera's stream is restarted only when isResumed is true, and only
     * after the base resume logic has run.
     */
    override fun onResume(isResumed: Boolean) {
        super.onResume(isResumed)
        if (isResumed) {
            currentVisibleView?.restartStream()
        }
    }

    /**
     * Shrinks the close button to zero width, height and horizontal margins instead of removing
     * it, so the view stays in the hierarchy.
     */
    private fun hideCloseButton() {
        (viewBindingAdapter.closeButton?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            //TODO figure out how to fully remove button from view hierarchy
            this.leftMargin = 0
            this.rightMargin = 0
            this.width = 0
            this.height = 0
        }
    }

    override fun addPagerIndicator() {
        //add nothing
    }

    override fun initPagerIndicator() {
        //add nothing
    }

    override fun showGeneralOverlay(isOverlayVisible: Boolean) {
        changeGeneralOverlayVisibility(isOverlayVisible)
    }

    /**
     * Both views are optional in the binding; only the ones present are collected and faded
     * together as one group.
     */
    private fun changeGeneralOverlayVisibility(isOverlayVisible: Boolean) = with(viewBindingAdapter) {
        val viewsToFade = mutableListOf<View>()
        closeButton?.let { viewsToFade.add(it) }
        lazyVideoSpinner?.let { viewsToFade.add(it) }
        if (isOverlayVisible) {
            viewsToFade.animateFadeIn()
        } else {
            viewsToFade.animateFadeOut()
        }
    }

    override fun lockMenus(locked: Boolean) {
        // no menus that need to be locked in fullscreen
    }

    /**
     * The handoff helper is cleared first; with no attached activity, clearing it is all this
     * does.
     */
    override fun minimizeFullscreen() {
        presenter.clearHandoffHelper()
        activity?.finish()
    }

    /**
     * Handles results from a nested activity of this Fragment
     */
    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request code 777 restarts the layout; resultCode and data are not checked, and any
        // other request code is just logged.
        if (requestCode == 777
        ) {
            presenter.updateRestartLayoutState(this, false, false)
        } else {
            BaseLogger.d("FullscreenLiveCameraFragment.onNestedActivityResult the resultCodes did not match")
        }
    }
}
