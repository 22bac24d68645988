/*
 * Tracks whether a single camera's siren icon should show, fades overlay buttons in or out, and
 * sets TalkBack text on the presets button. Subclasses supply the button-to-view mapping and read
 * the stored siren flag to draw the icon. The light, system-action and detach hooks are empty
 * here, so subclasses override only the ones they need.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

abstract class BaseSingleCameraControlsViewImpl : SingleCameraControlsView {
    /**
     * Subclasses can read this flag but only updateCameraSirenState writes it. It starts false, so
     * the siren icon is hidden until the first siren state arrives.
     */
    protected var showSiren = false
        private set

    override fun updateCameraSirenState(
        cameraMemberModel: CameraMemberModel,
        sirenUiState: SirenUiState
    ) {
        // Disabled always hides the icon, and PendingStart, PendingStop and Enabled always show
        // it. Active and Inactive use their own showButton flag, so Inactive with showButton =
        // false gives false.
        val showSirenIcon: Boolean = when (sirenUiState) {
            is SirenUiState.Active -> sirenUiState.showButton
            is SirenUiState.Inactive -> sirenUiState.showButton
            is SirenUiState.Disabled -> false
            is SirenUiState.PendingStart -> true
            is SirenUiState.PendingStop -> true
            is SirenUiState.Enabled -> true
        }
        // Only the flag is stored and cameraMemberModel is ignored. No view changes here, so a
        // subclass must read showSiren to update the icon.
        showSiren = showSirenIcon
    }

    /**
     * Each subclass maps overlay buttons to its own views, and showHideCameraOverlayControls
     * animates exactly the views this returns.
     */
    abstract fun List<LiveVideoPresenterImpl.VideoOverlayButton>.toViews(): List<View>

    override fun updateCameraLightState(
        cameraMemberModel: CameraMemberModel,
        cameraLightUiState: CameraLightUiState
    ) {
    }

    override fun showHideCameraOverlayControls(
        buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>,
        show: Boolean
    ) {
        val overlayTargets = buttons.toViews()
        // The same view list fades in when show is true and fades out when it is false.
        if (show) {
            overlayTargets.animateFadeIn()
        } else {
            overlayTargets.animateFadeOut()
        }
    }

    override fun updateSystemActionsState(systemActionsState: SystemActionsState) {
    }

    override fun hideSystemActions() {
    }

    override fun onViewDetached() {
        // Empty by default
    }

    open fun initAccessibility(presetsButton: TintableImageView) {
        // Both strings come from the button's own context, so TalkBack announces the presets label
        // and a custom action description for it.
        presetsButton.context.also { context ->
            presetsButton.setTalkBackActionDescription(
                contentDescription = context.getString(R.string.lights_presets),
                actionDescription = context.getString(R.string.accessibility_card_view_preset_options)
            )
        }
    }
}
