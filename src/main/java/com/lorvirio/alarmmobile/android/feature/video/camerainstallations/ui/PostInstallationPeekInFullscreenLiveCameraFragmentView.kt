/*
 * Passes every constructor argument unchanged to FullscreenLiveCameraFragmentView, so layout,
 * presenter wiring and the drone-in-flight flag behave exactly as in the parent class. The only
 * change is the isFullscreen answer. Any inherited logic that checks isFullscreen therefore takes
 * its non-fullscreen path for the post-installation peek-in screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Subclass of [FullscreenLiveCameraFragmentView] for use in the [PostInstallationPeekInFullscreenLiveCameraFragment].
 * Its [isFullscreen] function returns false.
 */
class PostInstallationPeekInFullscreenLiveCameraFragmentView(
    viewBindingAdapter: LiveCameraFragmentBindingAdapter,
    multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
    alarmApplication: AlarmApplication,
    isDroneInFlight: Boolean
) : FullscreenLiveCameraFragmentView(
    viewBindingAdapter,
    multipleLiveVideoPresenter,
    liveCameraFragmentInterfaces,
    alarmApplication,
    isDroneInFlight
) {

    /**
     * Takes no state into account, so the answer is the same for every instance and every call.
     */
    override fun isFullscreen(): Boolean {
        return false
    }
}
