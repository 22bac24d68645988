/*
 * Connects the overlay controls of one live-camera video item to a listener, and draws state
 * pushed in from outside onto those controls. The constructor binds the item layout, sets click
 * listeners on each overlay button and sets accessibility labels. It also installs touch handling
 * on the system-actions button, so that a gesture detector and a long-press indicator delegate see
 * each touch event. updateSystemActionsState turns a SystemActionsState into popup visibility,
 * icon animations, the button's icon and open state, and whether long press is allowed. A single
 * pulse animation wrapper is shared by the trigger status icon and the door and lock polling
 * icons.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemBinding
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.SystemActionsButtonGestureListener
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.SystemActionsButtonLongPressDelegate
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.setPopupClickListeners
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.updateButtonImageAndStatus
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.light.attachCameraLightListener
import com.lorvirio.alarmmobile.android.feature.video.live.light.updateCameraLightState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.siren.attachSirenListener
import com.lorvirio.alarmmobile.android.feature.video.live.siren.updateSirenState
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.ToggleableFab
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimationWrapper
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.view.TintableImageView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * The suppression covers the touch listener set on the system-actions button in initSystemActions.
 * That listener returns false, so the button's own click handling still runs after each touch.
 */
@SuppressLint("ClickableViewAccessibility")
class SingleCameraControlsViewImpl(
    view: View,
    private val listener: SingleCameraControlsView.SingleCameraControlsViewListener
) :
    BaseSingleCameraControlsViewImpl() {
    /**
     * Shared by updateTriggerIconAnimation and setPollingAnimation in the same update. The first
     * clears it for every state other than Triggering before the state-specific branch runs, so
     * for Expanded the polling check in setPollingAnimation always runs after that clear.
     */
    private val triggerIconAnimation = ProgressPulseAnimationWrapper()
    private val cameraButtonsBinding: CameraButtonsBinding
    private val cameraNameTextView: TextView
    /**
     * Drives the long-press indicator view bound to the system-actions button: pressed, released,
     * completed and reset.
     */
    private val systemActionsButtonLongPressDelegate: SystemActionsButtonLongPressDelegate
    /**
     * Detects long press on the system-actions button. It is also the callback object for the
     * GestureDetector built in initSystemActions.
     */
    private val systemActionsButtonGestureListener: SystemActionsButtonGestureListener

    /**
     * Resets the indicator without animation so that a detached item does not keep a partly
     * advanced long-press indicator.
     */
    override fun onViewDetached() {
        systemActionsButtonLongPressDelegate.resetIndicator(animate = false)
    }

    /**
     * Order matters here. The bindings must be assigned before initListeners and initAccessibility
     * read them. The gesture listener must exist before initSystemActions, because that method
     * builds its GestureDetector from it.
     */
    init {
        val binding = VideoItemBinding.bind(view)
        cameraButtonsBinding = binding.cameraButtons
        cameraNameTextView = binding.featureCameraNameOverlay
        val fab = cameraButtonsBinding.videoSystemButton
        systemActionsButtonLongPressDelegate = SystemActionsButtonLongPressDelegate(
            cameraButtonsBinding.videoSystemButtonLongPressIndicator
        )
        // On a completed long press, the indicator is finished first, and then the listener is
        // notified.
        systemActionsButtonGestureListener =
            SystemActionsButtonGestureListener(fab, onLongPress = {
                systemActionsButtonLongPressDelegate.onLongPressCompleted()
                listener.onSystemActionsButtonLongPressed()
            })

        initListeners()
        initAccessibility(cameraButtonsBinding.videoCameraPresetsButton)

        initSystemActions(view, cameraButtonsBinding.videoSystemButton)
    }

    /**
     * Each handler only forwards to the listener and keeps no state. The siren and light handlers
     * pass on the value their attach helper hands them.
     */
    fun initListeners() {
        // camera overlay buttons
        cameraButtonsBinding.videoCameraPresetsButton.setOnClickListener {
            listener.presetsButtonClicked()
        }
        cameraButtonsBinding.videoCameraRecordNowButton.setOnClickListener {
            listener.recordNowButtonClicked()
        }
        cameraButtonsBinding.videoCameraSeasonalButton.setOnClickListener {
            listener.seasonalButtonClicked()
        }
        cameraButtonsBinding.videoCameraGridViewToggle.setOnClickListener {
            listener.gridViewToggleButtonClicked()
        }
        cameraButtonsBinding.videoCameraRecordedButton.setOnClickListener {
            listener.recordedButtonClicked()
        }
        cameraButtonsBinding.videoCameraFullscreenButton.setOnClickListener {
            listener.fullscreenButtonClicked()
        }

        cameraButtonsBinding.sdkSampleAppWebrtcButton.setOnClickListener {
            listener.sdkSampleAppLinkWebRTCButtonClicked()
        }

        cameraButtonsBinding.sdkSampleAppRtspButton.setOnClickListener {
            listener.sdkSampleAppLinkRTSPButtonClicked()
        }

        // Siren button click
        cameraButtonsBinding.cameraSirenView.attachSirenListener {
            listener.onCameraSirenClicked(it)
        }

        // Camera light button click
        cameraButtonsBinding.cameraLightView.attachCameraLightListener {
            listener.cameraLightButtonClicked(it)
        }

        // State of charge button click
        cameraButtonsBinding.batteryTroubleConditionButton.setOnClickListener {
            listener.stateOfChargeButtonClicked()
        }
    }

    /**
     * The base setup runs first. The labels for the fullscreen and record-now buttons are then
     * loaded through the root view's context.
     */
    override fun initAccessibility(presetsButton: TintableImageView) {
        super.initAccessibility(presetsButton)
        cameraButtonsBinding.videoCameraFullscreenButton.contentDescription =
            cameraButtonsBinding.root.context.getString(R.string.fullscreen_live_video)
        cameraButtonsBinding.videoCameraRecordNowButton.contentDescription =
            cameraButtonsBinding.root.context.getString(R.string.record_video_clip)
    }

    /**
     * Background tint is forced to white through a single-colour ColorStateList, so every view
     * state uses the same colour.
     */
    private fun initSystemActions(view: View, fab: ToggleableFab) {
        val gestureDetectorCompat =
            GestureDetector(view.context, systemActionsButtonGestureListener)
        fab.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.white))
        // Every event goes to the gesture detector first, then to the delegate. UP and CANCEL mean
        // released; anything else means touched. Because event is read with ?., a null event also
        // reports touched. Returning false keeps normal view handling, so the click listener below
        // still fires on a tap.
        fab.setOnTouchListener { _, event ->
            gestureDetectorCompat.onTouchEvent(event)
            // ACTION_UP and ACTION_CANCEL count as a release. Every other action, including moves,
            // reports the button as touched.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                systemActionsButtonLongPressDelegate.onButtonReleased()
            } else {
                systemActionsButtonLongPressDelegate.onButtonTouched()
            }
            false
        }
        // Open or close is chosen from fab.isOpen. updateSystemActionsState sets that value:
        // closed for Idle, open for Expanded and TriggerComplete.
        fab.setOnClickListener {
            if (fab.isOpen) listener.onCloseSystemButtonClicked()
            else listener.onOpenSystemButtonClicked()
        }
    }

    /**
     * A null name keeps the current text but still runs the fade, so visibility can change without
     * renaming.
     */
    override fun updateCameraName(fadeIn: Boolean, name: String?) {
        cameraNameTextView.apply {
            name?.let {
                text = it
            }

            if (fadeIn) animateFadeIn()
            else animateFadeOut()
        }
    }

    /**
     * Only VISIBLE counts. INVISIBLE and GONE both return false.
     */
    override fun areTopCameraControlsVisible(): Boolean {
        return cameraButtonsBinding.topCameraControlsContainer.visibility == View.VISIBLE
    }

    override fun areBottomCameraControlsVisible(): Boolean {
        return cameraButtonsBinding.bottomCameraControlsContainer.visibility == View.VISIBLE
    }

    /**
     * The progress bar and the seasonal button are always opposite: loading shows the bar and
     * hides the button, and not loading does the reverse.
     */
    override fun updateSeasonalLoading(loading: Boolean) {
        cameraButtonsBinding.viewCameraSeasonalProgressBar.visibility =
            if (loading) View.VISIBLE else View.GONE
        cameraButtonsBinding.videoCameraSeasonalButton.visibility =
            if (!loading) View.VISIBLE else View.GONE
    }

    /**
     * The base update runs before the siren view is redrawn with the new state.
     */
    override fun updateCameraSirenState(
        camera: CameraMemberModel,
        state: SirenUiState
    ) {
        super.updateCameraSirenState(camera, state)
        cameraButtonsBinding.cameraSirenView.updateSirenState(state)
    }

    /**
     * Only the state is forwarded to the light view.
     */
    override fun updateCameraLightState(
        model: CameraMemberModel,
        state: CameraLightUiState
    ) {
        cameraButtonsBinding.cameraLightView.updateCameraLightState(state)
    }

    /**
     * The colour resource is resolved with a null theme, so theme attributes do not apply to the
     * tint.
     */
    override fun updateStateOfChargeButton(@DrawableRes iconRes: Int, @ColorRes colorRes: Int) {
        cameraButtonsBinding.batteryTroubleConditionButton.apply {
            setImageResource(iconRes)
            setImageTintColor(resources.getColor(colorRes, null))
        }
    }

    /**
     * Every state first fades the container in, then sets popup visibility and the trigger
     * animation. Example: Idle with canLongPress true hides the popup, clears the pulse, resets
     * the icon, closes the button and enables long press. Triggering leaves the open state as it
     * was. TriggerComplete does not touch the long-press setting, so after Triggering it stays
     * disabled.
     */
    override fun updateSystemActionsState(state: SystemActionsState) = with(cameraButtonsBinding) {
        val fab = videoSystemButton
        showSystemActions()
        updatePopupItemsVisibility(state)
        updateTriggerIconAnimation(state)
        when (state) {
            is SystemActionsState.Idle -> {
                resetSystemActionsButtonIcon()
                fab.setIsOpen(false)
                setIsSystemActionsLongPressEnabled(state.canLongPress)
            }

            is SystemActionsState.Expanded -> {
                // A popup button's image and status are refreshed only when its item info is
                // present. A missing group keeps its previous contents but is hidden below.
                if (state.readers != null) {
                    videoSystemActionsPopup.updateButtonImageAndStatus(
                        button = videoSystemActionsPopup.doorLayoutButton,
                        itemInfo = state.readers,
                        armingStateResources = null,
                    )
                }

                if (state.locks != null) {
                    videoSystemActionsPopup.updateButtonImageAndStatus(
                        button = videoSystemActionsPopup.lockLayoutButton,
                        itemInfo = state.locks,
                        armingStateResources = null,
                    )
                }

                // Runs after the trigger pulse was cleared earlier in this update, so door or lock
                // polling can start fresh.
                setPollingAnimation(state)
                setPopupClickListeners()
                // These repeat the visibility that updatePopupItemsVisibility already set for
                // Expanded, from the same null checks.
                videoSystemActionsPopup.doorLayoutButton.isVisible = state.readers != null
                videoSystemActionsPopup.lockLayoutButton.isVisible = state.locks != null
                fab.setIsOpen(true)
                setIsSystemActionsLongPressEnabled(false)
            }

            is SystemActionsState.Triggering -> {
                updateTriggerPopup(state.presentable)
                updateSystemActionsButtonForTrigger(state.presentable)
                setIsSystemActionsLongPressEnabled(false)
            }

            is SystemActionsState.TriggerComplete -> {
                updateTriggerPopup(state.presentable)
                resetSystemActionsButtonIcon()
                fab.setIsOpen(true)
            }
        }
    }

    /**
     * Runs the polling animation on the popup icons whose item is polling. Otherwise, clears any ongoing animation
     */
    private fun setPollingAnimation(expanded: SystemActionsState.Expanded) {
        // Example: readers polling true and locks null gives the list [doorStatusIcon], and
        // polling starts if the wrapper is not already polling. If it is already polling, nothing
        // is restarted, even when the set of polling icons has changed.
        val doorIcon = when {
            expanded.readers?.polling == true -> cameraButtonsBinding.videoSystemActionsPopup.doorStatusIcon
            else -> null
        }
        val lockIcon = when {
            expanded.locks?.polling == true -> cameraButtonsBinding.videoSystemActionsPopup.lockStatusIcon
            else -> null
        }

        val enabledPopupIcons = listOfNotNull(doorIcon, lockIcon)
        // Set polling
        if (enabledPopupIcons.isNotEmpty() && !triggerIconAnimation.isPolling()) {
            triggerIconAnimation.startPolling(enabledPopupIcons.toTypedArray())
        }
        // Clear polling
        else if (enabledPopupIcons.isEmpty() && triggerIconAnimation.isPolling()) {
            // Cleared only when no item polls and an animation is running. A non-empty list with
            // polling already active is left untouched.
            triggerIconAnimation.clearPolling(true)
        }
    }

    /**
     * startPolling is called on every Triggering update, not only on entry. Idle, Expanded and
     * TriggerComplete all clear the pulse with true.
     */
    private fun updateTriggerIconAnimation(state: SystemActionsState) {
        val triggerIcon = cameraButtonsBinding.videoSystemActionsPopup.triggerDeviceStatusIcon
        when (state) {
            is SystemActionsState.Triggering -> {
                triggerIconAnimation.startPolling(triggerIcon)
            }
            else -> triggerIconAnimation.clearPolling(true)
        }
    }

    /**
     * The casts run only when isRegularPopup is true, because && short-circuits, so other states
     * never reach them. Example: TriggerComplete shows the popup root and trigger indicator and
     * hides both the lock and door buttons.
     */
    private fun updatePopupItemsVisibility(state: SystemActionsState) {
        val isRegularPopup = state is SystemActionsState.Expanded
        val isTriggerPopup =
            state is SystemActionsState.Triggering || state is SystemActionsState.TriggerComplete
        cameraButtonsBinding.videoSystemActionsPopup.apply {
            root.visibility = if (isRegularPopup || isTriggerPopup) View.VISIBLE else View.GONE
            lockLayoutButton.isVisible = isRegularPopup && (state as SystemActionsState.Expanded).locks != null
            doorLayoutButton.isVisible = isRegularPopup && (state as SystemActionsState.Expanded).readers != null
            triggerDeviceIndicator.isVisible = isTriggerPopup
        }
    }

    /**
     * Re-registered on each Expanded update. Each click forwards the group and item to the
     * listener.
     */
    private fun setPopupClickListeners() = with(cameraButtonsBinding) {
        videoSystemActionsPopup.setPopupClickListeners { group, item ->
            listener.onSystemActionsPopupItemClicked(group, item)
        }
    }

    /**
     * Restores the tap drawable and drops the tint, so the device icon and colour set by
     * updateSystemActionsButtonForTrigger do not persist.
     */
    private fun resetSystemActionsButtonIcon() {
        cameraButtonsBinding.videoSystemButton.apply {
            setImageResource(R.drawable.icn_doorbell_tap)
            imageTintList = null
        }
    }

    /**
     * Returns early only when the container is visible and fully opaque. A hidden container, or
     * one part-way through a fade, is faded in.
     */
    private fun showSystemActions(): Unit = with(cameraButtonsBinding) {
        if (videoSystemActionsContainer.isVisible && videoSystemActionsContainer.alpha == 1f) {
            return
        }
        videoSystemActionsContainer.animateFadeIn()
    }

    /**
     * Fades out only a visible, fully opaque container. When alpha is below 1, a fade is under way
     * and the call returns. A container that is not visible is left alone.
     */
    override fun hideSystemActions(): Unit = with(cameraButtonsBinding) {
        if (videoSystemActionsContainer.isVisible) {
            if (videoSystemActionsContainer.alpha < 1f) {
                return
            }
            videoSystemActionsContainer.animateFadeOut()
        }
    }

    /**
     * Both objects get the same flag, so long-press detection and the indicator are turned on or
     * off together.
     */
    private fun setIsSystemActionsLongPressEnabled(enabled: Boolean) {
        systemActionsButtonGestureListener.setLongPressEnabled(enabled)
        systemActionsButtonLongPressDelegate.setLongPressEnabled(enabled)
    }

    /**
     * Fills the trigger popup's name, icon, tint and status text from the presentable. The same
     * icon is the one the trigger pulse animates.
     */
    private fun updateTriggerPopup(presentable: OpenCloseDevicePresentable<*, *>) =
        with(cameraButtonsBinding.videoSystemActionsPopup) {
            triggerDeviceName.text = presentable.deviceDescription
            triggerDeviceStatusIcon.setImageResource(presentable.icon)
            BaseBrandingUtils.setImageViewTint(triggerDeviceStatusIcon, presentable.deviceStatusColor)
            triggerDeviceStatus.text = presentable.deviceStatusDescription
        }

    /**
     * Gives the system-actions button the triggering device's icon and status colour until
     * resetSystemActionsButtonIcon restores it.
     */
    private fun updateSystemActionsButtonForTrigger(presentable: OpenCloseDevicePresentable<*, *>) =
        cameraButtonsBinding.videoSystemButton.apply {
            setImageResource(presentable.icon)
            BaseBrandingUtils.setImageViewTint(this, presentable.deviceStatusColor)
        }

    /**
     * mapNotNull drops SETTINGS, and drops SIREN while showSiren is false, so the result can be
     * shorter than the input. Example: [SIREN, SETTINGS, MUTE] with showSiren false gives only the
     * mute button icon view.
     */
    override fun List<VideoOverlayButton>.toViews(): List<View> {
        return this.mapNotNull { overlayButton ->
            when (overlayButton) {
                VideoOverlayButton.PRESETS -> cameraButtonsBinding.videoCameraPresetsButton
                VideoOverlayButton.RECORD_NOW -> cameraButtonsBinding.videoCameraRecordNowButton
                VideoOverlayButton.PRESETS_RECORD_CONTAINER -> cameraButtonsBinding.containerRecordAndPresets
                VideoOverlayButton.SEASONAL -> cameraButtonsBinding.videoCameraSeasonalButton
                VideoOverlayButton.SEASONAL_CONTAINER -> cameraButtonsBinding.viewCameraSeasonalOverlayContainer
                VideoOverlayButton.GRID_VIEW -> cameraButtonsBinding.videoCameraGridViewToggle
                VideoOverlayButton.RECORDED -> cameraButtonsBinding.videoCameraRecordedButton
                VideoOverlayButton.FULLSCREEN -> cameraButtonsBinding.videoCameraFullscreenButton
                VideoOverlayButton.SIREN -> if (showSiren) cameraButtonsBinding.cameraSirenView.containerCameraSiren else null
                VideoOverlayButton.LIGHT -> cameraButtonsBinding.cameraLightView.cameraLightContainer
                VideoOverlayButton.BOTTOM_CONTAINER -> cameraButtonsBinding.bottomCameraControlsContainer
                VideoOverlayButton.MUTE -> cameraButtonsBinding.videoTwaMuteButtonIcon
                VideoOverlayButton.STATE_OF_CHARGE -> cameraButtonsBinding.batteryTroubleConditionButton
                VideoOverlayButton.SYSTEM_ACTIONS -> cameraButtonsBinding.videoSystemActionsContainer
                VideoOverlayButton.SDK_SAMPLE_APP_LINK_WEBRTC -> cameraButtonsBinding.sdkSampleAppWebrtcButton
                VideoOverlayButton.SDK_SAMPLE_APP_LINK_RTSP -> cameraButtonsBinding.sdkSampleAppRtspButton
                VideoOverlayButton.SETTINGS -> null
            }
        }
    }
}
