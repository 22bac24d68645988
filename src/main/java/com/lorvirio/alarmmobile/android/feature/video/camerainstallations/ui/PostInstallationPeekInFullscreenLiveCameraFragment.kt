/*
 * Shows a live camera stream for the post-installation peek-in step, reusing the fullscreen live
 * camera fragment with a view that does not report itself as fullscreen. newInstance calls
 * removePresenterFromCacheIfPresent before attaching the caller's arguments. When the view is
 * built, a drone-in-flight flag is taken from the SOURCE argument. Reporting the metric event for
 * the ended view is switched off.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Subclass of [FullscreenLiveCameraFragment] for PostInstallation peek-in that creates an appropriate
 * [FullscreenLiveCameraFragmentView] built with the [PostInstallationPeekInFullscreenLiveCameraFragmentView]
 * subclass.
 */
class PostInstallationPeekInFullscreenLiveCameraFragment : FullscreenLiveCameraFragment() {

    companion object {
        fun newInstance(args: Bundle): PostInstallationPeekInFullscreenLiveCameraFragment {
            val fragment = PostInstallationPeekInFullscreenLiveCameraFragment()
            fragment.removePresenterFromCacheIfPresent()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createLiveCameraFragmentView(): LiveCameraFragmentView {
        // A missing SOURCE argument defaults to the empty string, so the flag is false.
        val isDroneInFlight = BundleUtils.getString(arguments, "SOURCE", "") == "DRONE_IN_FLIGHT_TAG"
        val uiThreadHandler = UiThreadHandler()
        val interfaces = LiveCameraFragmentInterfaces(this, this, this, uiThreadHandler, null)
        // The cast throws if the inherited presenter is not a MultipleLiveVideoPresenter.
        return PostInstallationPeekInFullscreenLiveCameraFragmentView(
            mViewBindingAdapter,
            presenter as MultipleLiveVideoPresenter,
            interfaces,
            alarmApplication,
            isDroneInFlight
        )
    }

    /**
     * Left empty, so nothing is reported when this view ends.
     */
    override fun reportMetricEventEndedOnView(arguments: Bundle?) {}
}
