/*
 * Extensions on the camera-buttons binding that build the two-way audio view from the binding's
 * mute icon and context, and that show or hide the bottom control overlay and the mic indicator.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.android.view.TwoWayAudioViewImpl
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar

/**
 * Initialize/bind to a Two Way Audio View implementation.
 */
@Suppress("LongParameterList")
fun CameraButtonsBinding.initTWA(
    twaEventHandler: TwoWayAudioView.TwoWayAudioViewEventListener,
    pttButton: PushTalkImageButton?,
    twaProgressBar: BrandedProgressBar?
) = TwoWayAudioViewImpl(
    twaEventHandler,
    pttButton,
    twaProgressBar,
    videoTwaMuteButtonIcon,
    root.context
)

fun CameraButtonsBinding.showHideBottomOverlay(showControls: Boolean) {
    // The bound layout must include this container, because the !! throws when it is null.
    val container = bottomCameraControlsContainer!!
    if (showControls) {
        container.animateFadeIn()
    } else {
        container.animateFadeOut()
    }
}

fun CameraButtonsBinding.showHideMicIndicator(show: Boolean) {
    // Sets visibility at once with no fade, unlike the bottom overlay above.
    videoTwaMicIndicator.isVisible = show
}
