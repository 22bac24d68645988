/*
 * Connects the overlay controls of one live video tile to a listener and keeps their look in step
 * with camera state. LayoutDisplayUIProvider supplies two optional bindings from the view and
 * compact flag: a regular button set and a grid button set. Every method acts only on whichever
 * binding is present, so calls for a missing layout do nothing. Seasonal, enhance and speaker
 * buttons are wrapped in state objects built at construction, and the matching public calls
 * delegate to them. A cached camera status, set through updateCameraStatus, gates later name
 * updates.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton
import com.lorvirio.alarmmobile.android.feature.video.live.siren.attachSirenListener
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.updateSirenState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.EnhanceButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.SeasonalButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state.SimpleSpeakerButtonState
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView

class MVTUSingleCameraControlsViewImpl(
    view: View,
    private val listener: SingleCameraControlsView.SingleCameraControlsViewListener,
    private val mvtuVideoItemBindingAdapter: MVTUVideoItemViewHolderBindingAdapter,
    compact: Boolean
) : BaseSingleCameraControlsViewImpl() {

    /**
     * Regular button set. The presets, record-now, seasonal, state-of-charge, siren and
     * bottom-container controls exist only here, so all of their calls are skipped when this is
     * null.
     */
    private val cameraButtonsBinding: CameraButtonsMvtuBinding? =
        LayoutDisplayUIProvider.provideCameraButtonMvtuBinding(view, compact)

    /**
     * Grid button set. Only its recordings, fullscreen, mute and settings buttons are used.
     */
    private val cameraButtonsGridBinding: CameraButtonsMvtuGridBinding? =
        LayoutDisplayUIProvider.provideCameraButtonMvtuGridBinding(view, compact)

    /**
     * Starts as SeasonalNotLoading and is replaced by each transition in updateSeasonalLoading,
     * hence var. It is null without the regular binding, which turns the seasonal calls into
     * no-ops.
     */
    private var seasonalButtonState: SeasonalButtonState? =
        cameraButtonsBinding?.let { buttonsBinding ->
            SeasonalButtonState.SeasonalNotLoading(
                buttonsBinding.seasonalButton,
                buttonsBinding.seasonalProgressBar
            )
        }

    /**
     * Null without the regular binding, so every enhance call below then does nothing.
     */
    private var enhanceButtonState: EnhanceButtonState? =
        cameraButtonsBinding?.let { buttonsBinding ->
            EnhanceButtonState(
                buttonsBinding.enhanceWrapperLayout,
                buttonsBinding.enhanceButton,
                buttonsBinding.enhanceProgressBar,
                buttonsBinding.enhancedToggleText
            )
        }

    /**
     * Prefers the regular layout's mute button and falls back to the grid one. It is null only
     * when neither binding exists.
     */
    private var speakerButtonState: SimpleSpeakerButtonState? =
        cameraButtonsBinding?.let { buttonsBinding -> SimpleSpeakerButtonState(buttonsBinding.muteButton) }
            ?: cameraButtonsGridBinding?.let { buttonsGridBinding -> SimpleSpeakerButtonState(buttonsGridBinding.muteButton) }

    /**
     * NOT_DEFINED passes the gate in updateCameraName, so names update normally until a status is
     * stored.
     */
    private var cameraStatus: CameraStatus = CameraStatus.NOT_DEFINED

    /**
     * Listeners and siren spacing are set first. Accessibility is applied to the presets button
     * only when the regular binding exists.
     */
    init {
        initListeners()
        initSirenSpacing()

        cameraButtonsBinding?.presetsButton?.run {
            initAccessibility(this)
        }
    }

    /**
     * Each click forwards to one no-argument listener callback. The grid layout wires only three
     * buttons, one of which, settings, exists only there.
     */
    fun initListeners() {
        cameraButtonsBinding?.run {
            presetsButton.setOnClickListener { listener.presetsButtonClicked() }
            recordNowButton.setOnClickListener { listener.recordNowButtonClicked() }
            seasonalButton.setOnClickListener { listener.seasonalButtonClicked() }
            goToRecordingsButton.setOnClickListener { listener.recordedButtonClicked() }
            fullscreenButton.setOnClickListener { listener.fullscreenButtonClicked() }
            stateOfChargeButton.setOnClickListener { listener.stateOfChargeButtonClicked() }
            cameraSirenView.attachSirenListener(listener::onCameraSirenClicked)
        }

        cameraButtonsGridBinding?.run {
            goToRecordingsButton.setOnClickListener { listener.recordedButtonClicked() }
            fullscreenButton.setOnClickListener { listener.fullscreenButtonClicked() }
            settingsButton.setOnClickListener { listener.onDeviceOverviewSettingsButtonClicked() }
        }
    }

    private fun initSirenSpacing() {
        cameraButtonsBinding?.run {
            with(cameraSirenView) {
                // The siren icon gets uniform padding from a dimension resource and a white tint,
                // while its container's padding is set from a second dimension.
                val padding = with(ivCameraSiren.context.resources) {
                    getDimensionPixelSize(R.dimen.video_dimen_10)
                }
                ivCameraSiren.setPadding(padding, padding, padding, padding)
                ivCameraSiren.setImageTintColor(
                    getColor(
                        ivCameraSiren.context,
                        R.color.white
                    )
                )

                val containerPadding = with(ivCameraSiren.context.resources) {
                    getDimensionPixelSize(R.dimen.video_dimen_0)
                }
                containerCameraSiren.setPadding(
                    containerPadding,
                    containerPadding,
                    containerPadding,
                    containerPadding
                )

                // The progress bar reuses the icon's LayoutParams instance and copies its left
                // padding, so the spinner matches the icon. This must follow the setPadding call
                // above, because it reads the padding just set.
                pbCameraSiren.layoutParams = ivCameraSiren.layoutParams
                val progressPadding = ivCameraSiren.paddingLeft
                pbCameraSiren.setPadding(
                    progressPadding,
                    progressPadding,
                    progressPadding,
                    progressPadding
                )
            }
        }
    }

    /**
     * Only stores the status and redraws nothing. The new value takes effect on the next
     * updateCameraName call.
     */
    fun updateCameraStatus(cameraStatus: CameraStatus) {
        this.cameraStatus = cameraStatus
    }

    override fun updateCameraName(show: Boolean, name: String?) {
        // Offline cameras never touch the name; timed-out ones only outside the grid layout
        if (cameraStatus != CameraStatus.OFFLINE && (cameraStatus != CameraStatus.TIMED_OUT || cameraButtonsGridBinding == null)) {
            // With status TIMED_OUT, this runs only when there is no grid binding. With OFFLINE it
            // never runs.
            mvtuVideoItemBindingAdapter.cameraNameLayout?.run {
                if (show) animateFadeIn() else animateFadeOut()
            }

            // A null name leaves the earlier text in place while the layout still fades.
            if (name != null) {
                mvtuVideoItemBindingAdapter.cameraNameTextView?.run {
                    text = name
                }
            }
        }
    }

    /**
     * Acts only when the grid binding exists, and hides the name layout at once with GONE instead
     * of fading it.
     */
    fun hideCameraName() {
        cameraButtonsGridBinding?.run {
            mvtuVideoItemBindingAdapter.cameraNameLayout?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Both arguments are resource ids. The tint colour is resolved with a null theme.
     */
    override fun updateStateOfChargeButton(newDrawable: Int, newTint: Int) {
        cameraButtonsBinding?.stateOfChargeButton?.run {
            setImageResource(newDrawable)
            setImageTintColor(resources.getColor(newTint, null))
        }
    }

    override fun updateSeasonalLoading(isLoading: Boolean) {
        // Advances the seasonal state by one transition only when it differs from the flag.
        val currentlyLoading = seasonalButtonState !is SeasonalButtonState.SeasonalNotLoading
        // Example: the state is SeasonalNotLoading and isLoading is true, so currentlyLoading is
        // false and one transition runs. A second true call then sees currentlyLoading as true and
        // changes nothing. A null state counts as loading, but the safe call keeps it null.
        if (isLoading != currentlyLoading) {
            seasonalButtonState = seasonalButtonState?.transitionToNextState()
        }
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // The base class handles the state first. The siren view is then redrawn with the two mvtu
        // background drawables passed to updateSirenState.
        super.updateCameraSirenState(camera, state)
        cameraButtonsBinding?.let { buttonsBinding ->
            buttonsBinding.cameraSirenView.updateSirenState(
                state,
                R.drawable.background_camera_button_mvtu,
                R.drawable.background_camera_siren_button_mvtu
            )
        }
    }

    fun initEnhancedModeView(
        presenter: LiveVideoGroupPresenter,
        viewContext: MVTUVideoPageViewHolderBase
    ) {
        // This and the enhance methods below pass their arguments unchanged to enhanceButtonState,
        // including the nullable availability flag.
        enhanceButtonState?.initEnhancedModeView(presenter, viewContext)
    }

    fun updateEnhanceButton(
        enhanced: Boolean,
        preset: Int,
        cameraEnhancedAvailable: Boolean?
    ) {
        enhanceButtonState?.updateEnhancedButton(enhanced, preset, cameraEnhancedAvailable)
    }

    fun showEnhanceProgressBar(showEnhancedModel: Boolean, shouldRevertModel: Boolean) {
        enhanceButtonState?.showEnhancedProgressBar(showEnhancedModel, shouldRevertModel)
    }

    fun enableEnhanceToggle(enabled: Boolean) {
        enhanceButtonState?.enableEnhanceToggle(enabled)
    }

    fun initSpeakerButton(listener: TwoWayAudioView.TwoWayAudioViewEventListener) {
        // This and the following speaker methods delegate to speakerButtonState, which works in
        // either layout through the mute button chosen at construction.
        speakerButtonState?.initSpeakerButton(listener)
    }

    fun showSpeakerEnabledUi(enabled: Boolean) {
        speakerButtonState?.showSpeakerEnabledUi(enabled)
    }

    fun showTwoWayAudioUi(active: Boolean) {
        speakerButtonState?.showTwoWayAudioUi(active)
    }

    fun showSpeakerViewUi(showSpeaker: Boolean, isGroupVisible: Boolean) {
        // The bottom overlay fades first, and only in the regular layout, before the speaker state
        // updates.
        showHideBottomOverlay(show = showSpeaker)
        speakerButtonState?.showSpeakerViewUi(showSpeaker, isGroupVisible)
    }


    fun showHideBottomOverlay(show: Boolean) {
        cameraButtonsBinding?.run {
            // bottomContainer may be absent even when the regular binding exists, so the fade is
            // skipped then.
            bottomContainer?.let { if (show) it.animateFadeIn() else it.animateFadeOut() }
        }
    }

    /**
     * When the regular binding exists, its root's visibility decides. Otherwise the grid root
     * decides, and the result is false if neither binding exists.
     */
    override fun areTopCameraControlsVisible(): Boolean =
        cameraButtonsBinding?.root?.isVisible ?: (cameraButtonsGridBinding?.root?.isVisible == true)

    /**
     * Always false in the grid layout, since only the regular binding has a bottom container.
     */
    override fun areBottomCameraControlsVisible(): Boolean =
        cameraButtonsBinding?.bottomContainer?.isVisible == true

    /**
     * The result keeps the input order and skips identifiers that have no view. Repeated
     * identifiers give repeated views. SEASONAL and SEASONAL_CONTAINER come from the seasonal
     * state object. SIREN is included only while showSiren is true.
     */
    override fun List<VideoOverlayButton>.toViews(): List<View> {
        val buttonList = mutableListOf<View>()
        forEach { videoButton ->
            var buttonView: View? = cameraButtonsBinding?.let { binding ->
                when (videoButton) {
                    VideoOverlayButton.PRESETS -> binding.presetsButton
                    VideoOverlayButton.RECORD_NOW -> binding.recordNowButton
                    VideoOverlayButton.SEASONAL -> seasonalButtonState?.seasonalButton
                    VideoOverlayButton.SEASONAL_CONTAINER ->  seasonalButtonState?.seasonalProgressBar
                    VideoOverlayButton.RECORDED -> binding.goToRecordingsButton
                    VideoOverlayButton.FULLSCREEN -> binding.fullscreenButton
                    VideoOverlayButton.MUTE -> binding.muteButton
                    VideoOverlayButton.STATE_OF_CHARGE -> binding.stateOfChargeButton
                    VideoOverlayButton.SIREN -> if (showSiren) binding.cameraSirenView.containerCameraSiren else null
                    VideoOverlayButton.BOTTOM_CONTAINER -> binding.bottomContainer
                    else -> null
                }
            }

            // Fall back to the grid layout's buttons when the regular layout has no match
            if (buttonView == null) {
                // Example: with both bindings present, SETTINGS maps to null in the regular lookup
                // and is found here. RECORDED is found in the regular layout and never reaches
                // this lookup.
                buttonView = cameraButtonsGridBinding?.let { binding ->
                    when (videoButton) {
                        VideoOverlayButton.RECORDED -> binding.goToRecordingsButton
                        VideoOverlayButton.FULLSCREEN -> binding.fullscreenButton
                        VideoOverlayButton.MUTE -> binding.muteButton
                        VideoOverlayButton.SETTINGS -> binding.settingsButton
                        else -> null
                    }
                }
            }

            buttonView?.let { buttonList.add(it) }
        }

        return buttonList
    }
}
