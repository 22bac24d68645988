/*
 * Binds one live-video page item to its views and passes the user's taps on it to the shared
 * presenter. The presenter calls back into this holder to update the view. The holder hands those
 * updates to three helpers: the item binding and its camera-button binding, a
 * SingleCameraControlsViewImpl for the overlay controls, and a TwoWayAudioView for talk and
 * speaker state. Both helpers receive this holder as their event handler, so their taps come back
 * here and go on to the presenter. The microphone permission request code must match the value
 * that onRequestPermissionsResult checks.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.Manifest
import android.view.View
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.initTWA
import com.lorvirio.alarmmobile.android.feature.video.live.view.showHideBottomOverlay
import com.lorvirio.alarmmobile.android.feature.video.live.view.showHideMicIndicator
import com.lorvirio.alarmmobile.android.feature.video.live.view.showEnhancedProgressBar
import com.lorvirio.alarmmobile.android.feature.video.live.view.updateEnhancedButton
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils

class VideoPageViewHolder(private val videoPageViewHolderParams: VideoPageViewHolderParams) :
    BaseVideoPageViewHolder(videoPageViewHolderParams) {

    /**
     * Bound from the base class's itemView; every later field and the init block below depend on
     * this binding already existing.
     */
    private val videoItemBinding = VideoItemBinding.bind(itemView)
    private val cameraButtonsBinding: CameraButtonsBinding = videoItemBinding.cameraButtons
    /**
     * The fullscreen flag is read only once, while the holder is being built, so the talk button
     * and its progress bar are wired only if the holder is created in fullscreen; later fullscreen
     * changes do not rewire them.
     */
    private val twoWayAudioView: TwoWayAudioView = with(videoItemBinding.twaButtonHorizontal) {
        // If not in fullscreen, we don't need to pass the views
        val permission = Pair(
            talkButton,
            progressBarForTalkButton
        ).takeIf {
            videoPageViewHolderParams.multipleLiveVideoPresenter.isFullscreen
        } ?: Pair(null, null)
        cameraButtonsBinding.initTWA(
            twaEventHandler = this@VideoPageViewHolder,
            pttButton = permission.first,
            twaProgressBar = permission.second
        )
    }

    /**
     * Receives this holder as its callback, and most overlay, siren, light, battery and
     * system-action updates below go through it.
     */
    private val singleCameraControlsView = SingleCameraControlsViewImpl(this.itemView, this)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so initViews sees
     * all the bindings and helper views above already set.
     */
    init {
        initViews()
    }

    override fun videoPlayer(): VideoPlayerGroupViewImpl {
        return videoItemBinding.videoLivePlayer
    }

    override fun getPlayButtonLayoutProperties(): PlayButtonLayoutProperties =
        PlayButtonLayoutProperties()

    override fun initRestartAllButton() {
        videoItemBinding.liveVideoPlayAllGlyph.setOnClickListener { presenter.playAllButtonClicked() }
    }

    override fun showHideBottomOverlay(show: Boolean) {
        cameraButtonsBinding.showHideBottomOverlay(show)
    }

    override fun showHideCameraOverlayControls(
        controlsToShow: List<LiveVideoPresenterImpl.VideoOverlayButton>,
        isMultiStreamingVideo: Boolean
    ) {
        singleCameraControlsView.showHideCameraOverlayControls(
            controlsToShow,
            isMultiStreamingVideo
        )
    }

    override fun updateCameraName(isMultiStreamingVideo: Boolean, cameraName: String?) {
        singleCameraControlsView.updateCameraName(isMultiStreamingVideo, cameraName)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        singleCameraControlsView.onViewDetached()
    }

    /**
     * A tap reaches the presenter only while the toggle is enabled, and enableEnhanceToggle sets
     * that state.
     */
    override fun initEnhancedModeView() = cameraButtonsBinding
        .videoCameraOverlayEnhance
        .enhanceToggle
        .setOnClickListener {
            if (it.isEnabled) {
                presenter.enhanceButtonClicked(this@VideoPageViewHolder)
            }
        }

    override fun updateEnhanceButton(
        isMultiStreamingVideo: Boolean,
        width: Int,
        isTwoWayAudioEnabled: Boolean?
    ) =
        cameraButtonsBinding.videoCameraOverlayEnhance.updateEnhancedButton(
            isEnhancedDisabled = isMultiStreamingVideo,
            iconTintColor = width,
            isEnhancedAvailable = isTwoWayAudioEnabled
        )


    override fun showEnhanceProgressBar(show: Boolean, isMultiStreamingVideo: Boolean) =
        cameraButtonsBinding.videoCameraOverlayEnhance.showEnhancedProgressBar(
            show, isMultiStreamingVideo
        )

    override fun enableEnhanceToggle(enabled: Boolean) {
        cameraButtonsBinding
            .videoCameraOverlayEnhance
            .enhanceToggle
            .setEnabled(enabled)
    }

    /**
     * Reports true when either the top or the bottom control group is showing, and false only when
     * both are hidden.
     */
    override fun areCameraControlsVisible(): Boolean {
        return singleCameraControlsView.areTopCameraControlsVisible() ||
            singleCameraControlsView.areBottomCameraControlsVisible()
    }

    override fun updateCameraSirenStateUi(
        cameraMemberModel: CameraMemberModel,
        sirenState: SirenUiState
    ) {
        singleCameraControlsView.updateCameraSirenState(cameraMemberModel, sirenState)
    }

    override fun updateStateOfChargeButtonUi(
        level: Int,
        @DrawableRes iconResource: Int
    ) {
        singleCameraControlsView.updateStateOfChargeButton(level, iconResource)
    }

    override fun updateCameraLightState(
        model: CameraMemberModel,
        cameraLightUiState: CameraLightUiState
    ) {
        singleCameraControlsView.updateCameraLightState(model, cameraLightUiState)
    }

    override fun hideSystemActions() {
        singleCameraControlsView.hideSystemActions()
    }

    override fun showSystemActions(actionsState: SystemActionsState) {
        singleCameraControlsView.updateSystemActionsState(actionsState)
    }

    /**
     * Permission checks go to the delegate carried in the params, not to this view.
     */
    override fun hasPermission(permission: String): Boolean {
        return videoPageViewHolderParams.permissionsDelegate.hasPermission(permission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the request code that getTwoWayAudioMicPermissionCode returns is handled, and any
        // other code is silently ignored, so the two values must stay equal.
        when (requestCode) {
            7000 -> run {
                // The result is decided from the RECORD_AUDIO entry of the permission and result
                // arrays, and the presenter is told either way, granted or denied.
                val accessAllowed = AndroidPermissionsUtils.Companion.didGrantPermission(
                    permissions,
                    grantResults,
                    Manifest.permission.RECORD_AUDIO
                )
                BaseLogger.d(if (accessAllowed) "Permission granted" else "Permission not granted")
                presenter.microphonePermissionAllowed(accessAllowed)
            }
        }
    }

    override fun resetFullDuplexUIState() {
        twoWayAudioView.resetFullDuplexUIState()
    }

    override fun showSpeakerEnabledUi(show: Boolean) = twoWayAudioView.showSpeakerEnabled(
        show
    )

    /**
     * The bottom overlay follows isEnabled before the speaker view is updated, so the two always
     * show the same state.
     */
    override fun showSpeakerViewUi(isEnabled: Boolean, isLoading: Boolean) {
        cameraButtonsBinding.showHideBottomOverlay(isEnabled)
        twoWayAudioView.showSpeakerView(
            isEnabled,
            isLoading
        )
    }

    /**
     * The mic indicator follows only the pushed flag, while the talk view also gets the enabled
     * flag.
     */
    override fun showMicrophoneEnabled(pushed: Boolean, enabled: Boolean) {
        cameraButtonsBinding.showHideMicIndicator(pushed)
        twoWayAudioView.showMicrophoneEnabled(
            pushed,
            enabled
        )
    }

    override fun showMicrophoneView(showEnabled: Boolean) =
        twoWayAudioView.showMicrophoneView(showEnabled)

    override fun updateTwoWayAudioType(audioType: TwoWayAudioType) {
        twoWayAudioView.updateTWAType(audioType)
    }

    override fun updateOpenEyeStreamMicrophoneState(state: OpenEyeStreamPttButtonState) {
        // Loading takes precedence over pushed and hides the indicator. When the state is neither
        // loading nor pushed, the indicator is hidden.
        if (state.isLoading) {
            cameraButtonsBinding.showHideMicIndicator(false)
        } else {
            cameraButtonsBinding.showHideMicIndicator(state.isPushed)
        }
        // The two-way audio view gets the full state in both branches, and only the indicator
        // depends on loading.
        twoWayAudioView.updateOpenEyeStreamMicrophoneState(state)
    }

    override fun showTwoWayAudioUi(isTwoWayAudioEnabled: Boolean) {
        // The base class's handling runs first, and then the two-way audio view gets the same
        // flag.
        super.showTwoWayAudioUi(isTwoWayAudioEnabled)
        twoWayAudioView.showTwoWayAudioUi(isTwoWayAudioEnabled)
    }

    override fun updateSeasonalDataLoadingUi(isLoading: Boolean) {
        singleCameraControlsView.updateSeasonalLoading(isLoading)
    }

    /**
     * The count comes from the player view bound to this item.
     */
    override fun getNumberOfCamerasInGrid(): Int {
        return videoPlayer().numberOfCamerasInGrid
    }

    override fun showPlayAllButton(show: Boolean) {
        with(videoItemBinding.liveVideoPlayAllGlyph) {
            // The visibility change is posted to the view's message queue, so it takes effect on a
            // later pass rather than immediately.
            post {
                visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The presenter decides how to show the external talk button and receives this holder so it
     * can call back into it.
     */
    override fun showExternalTalkButton(isPushToTalk: Boolean, audioType: TwoWayAudioType?) {
        presenter.showExternalTalkButton(
            this,
            isPushToTalk,
            audioType
        )
    }

    /**
     * Without microphone permission, a press asks for permission with a rationale and a release
     * does nothing; neither reaches the two-way audio view or the presenter.
     */
    fun onExternalTalkButtonPushed(isPushed: Boolean, button: View) {
        if (!hasMicrophonePermission()) {
            if (isPushed) {
                requestMicrophonePermissionWithRationale()
            }
            return
        }
        twoWayAudioView.showExternalTalkButtonClicked(isPushed, button)
        presenter.onTalkButtonPushed(isPushed)
    }

    /**
     * The mic indicator is updated locally before the presenter is told about the push.
     */
    override fun onPushToTalkButtonPushed(isPushed: Boolean) {
        cameraButtonsBinding.showHideMicIndicator(isPushed)
        presenter.pttButtonPushed(isPushed)
    }

    override fun onFullDuplexButtonClicked() {
        presenter.fullDuplexButtonClicked()
    }

    override fun requestMicrophonePermissionWithRationale() {
        presenter.requestMicrophonePermissionWithRationale()
    }

    /**
     * A null state is passed on to the presenter unchanged.
     */
    override fun updateExternalOpenEyeStreamMicrophoneState(state: OpenEyeStreamPttButtonState?) {
        presenter.updateOpenEyeStreamMicrophoneState(state)
    }

    /**
     * Must match the request code that onRequestPermissionsResult handles.
     */
    override fun getTwoWayAudioMicPermissionCode(): Int {
        return 7000
    }

    /**
     * This callback and the ones after it only pass events from the helper views on to the
     * presenter, with no state of their own.
     */
    override fun gridViewToggleButtonClicked() {
        presenter.gridViewToggleButtonClicked()
    }

    override fun onSystemActionsButtonLongPressed() {
        presenter.onSystemActionsButtonLongPressed()
    }

    override fun onOpenSystemButtonClicked() {
        presenter.onOpenSystemButtonClicked()
    }

    override fun onSystemActionsPopupItemClicked(menuItemId: Int, systemId: Int) {
        presenter.onSystemActionsPopupItemClicked(menuItemId, systemId)
    }

    override fun onCloseSystemButtonClicked() {
        presenter.onCloseSystemButtonClicked()
    }

    override fun cameraLightButtonClicked(cameraLightUiState: CameraLightUiState) {
        presenter.cameraLightButtonClicked(cameraLightUiState)
    }

    override fun sdkSampleAppLinkWebRTCButtonClicked() {
        presenter.sdkSampleAppLinkWebRTCButtonClicked()
    }

    override fun sdkSampleAppLinkRTSPButtonClicked() {
        presenter.sdkSampleAppLinkRTSPButtonClicked()
    }

    companion object
}
