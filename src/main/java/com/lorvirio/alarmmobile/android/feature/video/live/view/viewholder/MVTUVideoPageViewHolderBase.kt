/*
 * Drives one camera page in the live video list. It builds the binding adapter from the item view,
 * hands that adapter to a single-camera controls view, and routes most UI callbacks from the base
 * holder to those controls. Lifecycle overrides let the base class act first and then push a
 * matching CameraStatus to the controls, except restart, which sets PLAYING before delegating.
 * Accessibility text on the item view is rewritten through a callback that switchToGridView gives
 * the player. Presenter-bound clicks pass straight through to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerConfig
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl

open class MVTUVideoPageViewHolderBase(
    private val videoPageViewHolderParams: VideoPageViewHolderParams
) : BaseVideoPageViewHolder(
    videoPageViewHolderParams
) {

    /**
     * Declared before the controls view because that view takes this adapter in its constructor.
     */
    private val bindingAdapter =
        MVTUVideoItemViewHolderBindingAdapter(
            videoPageViewHolderParams.itemView,
            videoPageViewHolderParams.isMVTUComboPlayer
        )
    private val singleCameraControlsView =
        MVTUSingleCameraControlsViewImpl(itemView, this, bindingAdapter, videoPageViewHolderParams.isMVTUComboPlayer)

    /**
     * Kotlin runs initializers in declaration order, so this block sits after both properties and
     * they are already assigned when initViews runs.
     */
    init {
        initViews()
    }

    override fun initSpeakerButton() {

        singleCameraControlsView.initSpeakerButton(
            this,
        )
    }

    override fun showTwoWayAudioUi(show: Boolean) {
        super.showTwoWayAudioUi(show)
        singleCameraControlsView.showTwoWayAudioUi(show)
    }


    /**
     * Retrieves [VideoPlayerGroupViewImpl] based on Layout Display Mode
     */
    override fun videoPlayer(): VideoPlayerGroupViewImpl? {
        return bindingAdapter.videoPlayer
    }


    override fun switchToGridView(
        showGrid: Boolean,
        cameraGroup: CameraGroupModel
    ) {
        // The grid decision comes from LayoutDisplayManager, not from showGrid. The same flag sets
        // the compact config and picks the accessibility updater inside the callback.
        val isGridView = LayoutDisplayManager.isGridView(videoPageViewHolderParams.isMVTUComboPlayer)
        videoPlayer()?.switchToGridView(
            CompositeVideoPlayerConfig(
                isCompact = isGridView,
                isMVTUComboPlayer = videoPageViewHolderParams.isMVTUComboPlayer,
                playButtonLayoutProperties = getPlayButtonLayoutProperties()
            ),
            cameraGroup,
            fun(camera, cameraStatus) {
                // For example, in grid mode a camera reporting OFFLINE updates the grid
                // description; otherwise the single-camera variant handles it.
                if (isGridView) {
                    updateIndividualGridCameraContentDescriptionWithNewStatus(camera, cameraStatus)
                } else {
                    updateSingleCameraContentDescriptionWithNewStatus(camera, cameraStatus)
                }
            }
        )
    }

    override fun updateIndividualGridCameraContentDescriptionWithNewStatus(
        camera: CameraMemberModel,
        cameraStatus: CameraStatus
    ) {
        // The text is the status-specific string resource formatted with the camera description,
        // so the announcement carries both the camera name and its state.
        itemView.contentDescription =
            itemView.context.getString(
                cameraStatus.getCameraNameAndStatusAccessibilityResource(),
                camera.cameraDescription
            )
        // A polite live region lets a screen reader announce the new text without interrupting
        // current speech.
        itemView.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        itemView.requestFocus()
        // Clearing the player's description leaves the item view as the only described element, so
        // the status is not read twice.
        videoPlayer()?.contentDescription = null
    }

    override fun updateSingleCameraContentDescriptionWithNewStatus(
        camera: CameraMemberModel,
        cameraStatus: CameraStatus
    ) {
        itemView.contentDescription =
            itemView.context.getString(
                cameraStatus.getCameraNameAndStatusAccessibilityResource(),
                camera.cameraDescription
            )
        itemView.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        itemView.requestFocus()
        videoPlayer()?.contentDescription = null
    }

    override fun showLiveViewPlayer(camera: CameraMemberModel, showLive: Boolean) {
        super.showLiveViewPlayer(camera, showLive)
        // Runs after the base class has shown the player, so the controls reflect the playing
        // state.
        singleCameraControlsView.updateCameraStatus(CameraStatus.PLAYING)
    }

    override fun showUnableToConnect(camera: CameraMemberModel) {
        super.showUnableToConnect(camera)
        singleCameraControlsView.hideCameraName()
        // An unreachable camera loses its name label and is marked OFFLINE.
        singleCameraControlsView.updateCameraStatus(CameraStatus.OFFLINE)
    }

    override fun setRestartLayoutState(camera: CameraMemberModel, restartLayoutState: RestartLayoutState) {
        super.setRestartLayoutState(camera, restartLayoutState)
        // Only the Stopped state changes the controls; every other restart state is left to the
        // base class alone.
        if (restartLayoutState == RestartLayoutState.Stopped) {
            singleCameraControlsView.updateCameraStatus(CameraStatus.TIMED_OUT)
            singleCameraControlsView.hideCameraName()
        }
    }

    override fun onRestartButtonClicked(camera: CameraMemberModel) {

        // The status is set to PLAYING before the base restart logic runs, so the controls leave
        // the timed-out look right away.
        singleCameraControlsView.updateCameraStatus(CameraStatus.PLAYING)
        super.onRestartButtonClicked(camera)
    }

    override fun updateEnhanceButton(enabled: Boolean, resId: Int, checked: Boolean?) {
        singleCameraControlsView.updateEnhanceButton(
            enabled,
            resId,
            checked
        )
    }

    override fun showEnhanceProgressBar(show: Boolean, showDelay: Boolean) {
        singleCameraControlsView.showEnhanceProgressBar(
            show,
            showDelay
        )
    }

    override fun enableEnhanceToggle(enabled: Boolean) {

        singleCameraControlsView.enableEnhanceToggle(enabled)
    }

    override fun updateCameraSirenStateUi(camera: CameraMemberModel, sirenUiState: SirenUiState) {
        singleCameraControlsView.updateCameraSirenState(camera, sirenUiState)
    }

    override fun updateStateOfChargeButtonUi(stateOfCharge: Int, chargingStatus: Int) {
        singleCameraControlsView.updateStateOfChargeButton(
            stateOfCharge,
            chargingStatus
        )
    }

    override fun updateSeasonalDataLoadingUi(loading: Boolean) {
        singleCameraControlsView.updateSeasonalLoading(loading)
    }

    override fun showSpeakerEnabledUi(enabled: Boolean) {
        singleCameraControlsView.showSpeakerEnabledUi(enabled)
    }

    override fun showSpeakerViewUi(show: Boolean, enabled: Boolean) {
        singleCameraControlsView.showSpeakerViewUi(
            show,
            enabled
        )
    }

    override fun showHideBottomOverlay(show: Boolean) {
        singleCameraControlsView.showHideBottomOverlay(show)
    }

    override fun showHideCameraOverlayControls(
        overlayButtons: List<LiveVideoPresenterImpl.VideoOverlayButton>,
        show: Boolean
    ) {
        // toMutableList hands the controls view a new mutable list, so the caller's list is not
        // the one passed on.
        singleCameraControlsView.showHideCameraOverlayControls(
            overlayButtons.toMutableList(),
            show
        )
    }

    override fun updateCameraName(show: Boolean, text: String?) {
        singleCameraControlsView.updateCameraName(show, text)
    }

    override fun initEnhancedModeView() {
        singleCameraControlsView.initEnhancedModeView(presenter, this)
    }

    override fun getPlayButtonLayoutProperties(): PlayButtonLayoutProperties {
        // cameraNameIcon is null unless the grid binding exists, so the provider gets the icon
        // only for grid items.
        return LayoutDisplayUIProvider.providePlayButtonProperties(
            videoPageViewHolderParams.isMVTUComboPlayer,
            bindingAdapter.cameraNameIcon
        )
    }

    override fun areCameraControlsVisible(): Boolean {
        // Reports visible when either the top or the bottom control group is showing.
        return singleCameraControlsView.areTopCameraControlsVisible() ||
                singleCameraControlsView.areBottomCameraControlsVisible()
    }

    //region Presenter callbacks
    override fun didLongPressForMVTUCamerasReorder(model: CameraMemberModel?) {
        // Forwards the long-press to the presenter, which handles reordering; model may be null.
        presenter.didLongPressForMVTUCamerasReorder(model)
    }

    //endregion

    //region Methods for SDK Sample CameraActivity
    override fun onDeviceOverviewSettingsButtonClicked() {
        // The following overrides forward button clicks to the presenter unchanged.
        presenter.onDeviceOverviewSettingsButtonClicked()
    }

    override fun sdkSampleAppLinkWebRTCButtonClicked() {
        presenter.sdkSampleAppLinkWebRTCButtonClicked()
    }

    override fun sdkSampleAppLinkRTSPButtonClicked() {
        presenter.sdkSampleAppLinkRTSPButtonClicked()
    }
    //endregion

}
