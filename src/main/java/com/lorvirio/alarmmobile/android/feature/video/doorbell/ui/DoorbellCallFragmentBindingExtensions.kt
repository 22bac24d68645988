/*
 * Extension functions drive the doorbell call screen's buttons, error layout and video gestures
 * through a DoorbellCallFragmentBinding. Most of them go through getButtonWrapper, which builds a
 * new Portrait or Landscape wrapper from the current orientation on every call, so no wrapper
 * state is kept between calls. updateButtonConfiguration is the setup entry point: it configures
 * the wrapper, wires every button to a DoorbellButtonClickListener or the push-to-talk listener,
 * and gives the action buttons their closed look. The remaining functions set visibility, icons
 * and click listeners from flags the caller passes in; they do not read back stream or call state.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.res.Configuration
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view.setPopupClickListeners
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.animateFadeOut
import com.lorvirio.alarmmobile.android.view.ToggleableFab
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.revealWithAnimation

/**
 * Extension functions for DoorbellCallFragmentBinding.
 */

fun DoorbellCallFragmentBinding.showDebugStreamType(
        streamType: String,
        isPlaying: Boolean
) {
    return
}

fun DoorbellCallFragmentBinding.hideAllButtons() {
    getButtonWrapper().hideButtons()
    // The overlay holder is set GONE as well, and showHideDoorbellControlsContainer and
    // areControlsVisible read this same visibility. After this call the controls count as hidden,
    // and the next toggle fades them in.
    getButtonWrapper().overlayButtons.buttonHolderLayout.visibility = View.GONE
}

fun DoorbellCallFragmentBinding.setupTalkButton(
        isFullDuplex: Boolean
) {
    // Both the portrait and landscape layouts are set directly rather than through
    // getButtonWrapper, so each holds the same duplex mode and label.
    portraitDoorbellCallButtonsLayout.talkButton.setIsFullDuplex(isFullDuplex)
    landscapeDoorbellCallButtonsLayout.talkButton.setIsFullDuplex(isFullDuplex)
    // For example, true shows the full-duplex talk label and false shows the hold-to-talk label.
    updateTalkButtonText(
            if (isFullDuplex) {
                R.string.doorbell_full_duplex_talk
            } else {
                R.string.hold_to_talk
            }
    )
}

fun DoorbellCallFragmentBinding.updateTalkButtonText(textRes: Int) {
    portraitDoorbellCallButtonsLayout.talkText.setText(textRes)
    landscapeDoorbellCallButtonsLayout.talkText.setText(textRes)
}

fun DoorbellCallFragmentBinding.revealTalkButtonWithAnimation(delay: Long) {
    getButtonWrapper().talkButton.revealWithAnimation(delay)
}

fun DoorbellCallFragmentBinding.updateButtonConfiguration(
    btnClickListener: DoorbellButtonClickListener,
    pushToTalkListener: PushTalkImageButton.PushTalkButtonListener,
    isFullDuplex: Boolean,
    isTalkButtonTextEnabled: Boolean
) {
    // Every getButtonWrapper call here builds a separate wrapper for the current orientation, and
    // the later steps act on the views that these wrappers expose.
    getButtonWrapper().updateButtonConfiguration()
    setupButtonClickListeners(btnClickListener, pushToTalkListener)
    getButtonWrapper().updatePushToTalkButton()
    updateActionButtonsBackground()

    // When talk text is disabled, the duplex mode and labels are left as they were.
    if (isTalkButtonTextEnabled) {
        setupTalkButton(isFullDuplex)
    }
}

fun DoorbellCallFragmentBinding.resetTalkButtonState() {
    getButtonWrapper().talkButton.resetState()
}

fun DoorbellCallFragmentBinding.revealEndCallButtonWithAnimation(delay: Long) {
    getButtonWrapper().endCallView.button.revealWithAnimation(delay)
}

fun DoorbellCallFragmentBinding.showHideSystemView(isEnabled: Boolean, icon: Int, text: Int) {
    with(getButtonWrapper()) {
        // Enabling first puts the button in its closed look (isOpen false, so the given icon and
        // text are used), then shows it and reveals it after 100 ms.
        if (isEnabled) {
            updateSystemButton(false, icon, text)
            systemStatusView.button.visibility = View.VISIBLE
            systemStatusView.button.revealWithAnimation(100L)
        }

        // When disabled, the button's own visibility is left untouched and only the caption is
        // hidden.
        systemStatusView.text.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }
}

fun DoorbellCallFragmentBinding.updateSystemButton(isOpen: Boolean, openYesIcon: Int, openYesText: Int) {
    // For example, isOpen true shows the CLOSE glyph with the cancel text, and false shows
    // openYesIcon with openYesText.
    val icon = if (isOpen) GlyphConstants.CLOSE else openYesIcon
    val text = if (isOpen) CommonUiR.string.generic_dialog_cancel else openYesText
    getButtonWrapper().systemStatusView.button.setImageDrawable(
        ContextCompat.getDrawable(root.context, icon)
    )
    getButtonWrapper().systemStatusView.text.setText(text)
}

fun DoorbellCallFragmentBinding.onMicrophoneEnabled(isMicrophoneEnabled: Boolean, isCallActive: Boolean) {
    // While a call is active, the microphone image keeps whatever visibility it already had.
    if (isCallActive) {
        return
    }
    getButtonWrapper().micImage.visibility = if (isMicrophoneEnabled) View.VISIBLE else View.GONE
}

fun DoorbellCallFragmentBinding.updateSpeakerButton(isSpeakerEnabled: Boolean) {
    // The enabled state pairs the SOUND_HIGH glyph with the mute-caller description, and the
    // disabled state pairs SOUND_OFF with the unmute-caller description. Icon and accessibility
    // text always change together.
    getButtonWrapper().overlayButtons.twaMuteButton.setImageDrawable(
        ContextCompat.getDrawable(
            root.context,
            if (isSpeakerEnabled) GlyphConstants.SOUND_HIGH else GlyphConstants.SOUND_OFF
        )
    )
    getButtonWrapper().overlayButtons.twaMuteButton.contentDescription = root.context.getString(
        if (isSpeakerEnabled) {
            R.string.accessibility_doorbell_mute_caller
        } else {
            R.string.accessibility_doorbell_unmute_caller
        }
    )
}

fun DoorbellCallFragmentBinding.setGestureListeners(
    doubleTapListener: VideoDoubleTapListener,
    scaleGestureDetector: ScaleGestureDetector,
    gestureDetector: GestureDetector
) {
    // All three detectors go to the same video container, which receives the double-tap, pinch and
    // general gestures.
    val videoContainer: VideoPlayerContainer = doorbellVideoContainer
    videoContainer.setDoubleTapListener(doubleTapListener)
    videoContainer.setScaleGestureDetector(scaleGestureDetector)
    videoContainer.setGestureDetector(gestureDetector)
}

/**
 * Gets the associated device popup button for the given lookup type.
 *
 * @param lookupType The type of button to lookup.
 * @return The LinearLayout associated with the given lookup type, or null if not found.
 */
fun DoorbellCallFragmentBinding.getButtonForType(lookupType: Int): LinearLayout? = with(getButtonWrapper()) {
    // Unlisted types return null, so callers must handle a missing button. For example, 36 gives
    // the garage-door popup button and 99 gives null.
    when (lookupType) {
        28 -> popUpButtons.lights.button
        73 -> popUpButtons.doors.button
        36 -> popUpButtons.garageDoor.button
        21 -> popUpButtons.locks.button
        108 -> popUpButtons.intercom.button
        18 -> popUpButtons.arming.button
        else -> null
    }
}

fun DoorbellCallFragmentBinding.closeToggleableFabIfNeeded(isNotEmpty: Boolean, isOpen: Boolean) {
    // The button closes only when the list is empty and the button is open. For example, (false,
    // true) closes it, while (true, true) and (false, false) do nothing.
    if (isNotEmpty.not() && isOpen) {
        closeSystemAction()
    }
}

/**
 * Closes the system action button if it's currently open.
 */
fun DoorbellCallFragmentBinding.closeSystemAction() {
    with(getButtonWrapper().systemStatusView.button) {
        if (isOpen) {
            // Closing goes through callOnClick, so the ToggleClickListener set in
            // setupButtonClickListeners runs exactly as for a tap and reports
            // onCloseSystemButtonClick.
            callOnClick()
        }
    }
}

fun DoorbellCallFragmentBinding.showErrorLayoutWithoutButtons(
    isLoading: Boolean,
    messageToDisplay: String?
) {
    streamErrorLayout.visibility = View.VISIBLE
    // Unlike showErrorLayout, this variant also removes the refresh and troubleshoot buttons.
    refreshButton.visibility = View.GONE
    troubleshootButton.visibility = View.GONE
    // Pinch zoom is turned off while the error layout covers the video.
    doorbellVideoContainer.setScaleGestureDetectorEnabled(false)
    // The message appears only while loading. For example, (true, null) and (false, "x") both
    // leave the text empty.
    errorText.text = if (isLoading) {
        messageToDisplay ?: ""
    } else {
        ""
    }
}

fun DoorbellCallFragmentBinding.showErrorLayout(
    isLoading: Boolean,
    messageToDisplay: String?
) {
    streamErrorLayout.visibility = View.VISIBLE
    doorbellVideoContainer.setScaleGestureDetectorEnabled(false)
    errorText.text = if (isLoading) {
        messageToDisplay ?: ""
    } else {
        ""
    }
}

fun DoorbellCallFragmentBinding.updateTroubleshootButton(isPlaying: Boolean, isLoading: Boolean, isError: Boolean, troubleshootClickListener: View.OnClickListener) {
    troubleshootButton.apply {
        // The button is visible only while playing with no load or error pending. Otherwise it is
        // INVISIBLE and keeps its space, and its listener is cleared so the hidden button cannot
        // fire.
        if (isPlaying && !isLoading && !isError) {
            setOnClickListener(troubleshootClickListener)
            visibility = View.VISIBLE
        } else {
            setOnClickListener(null)
            visibility = View.INVISIBLE
        }
    }
}

fun DoorbellCallFragmentBinding.updateRetryButton(isError: Boolean, isLoading: Boolean, retryClickListener: View.OnClickListener) {
    retryButton.apply {
        // The retry button is hidden whenever an error or a load is in progress, and shown only
        // when both flags are false.
        if (isError || isLoading) {
            setOnClickListener(null)
            visibility = View.INVISIBLE
        } else {
            setOnClickListener(retryClickListener)
            visibility = View.VISIBLE
        }
    }
}

fun DoorbellCallFragmentBinding.updateRefreshButton(
    isConnected: Boolean,
    isLoading: Boolean,
    refreshClickListener: View.OnClickListener
) {
    refreshButton.apply {
        // Unlike the troubleshoot and retry buttons, the refresh button collapses with GONE when
        // it is not offered.
        if (isConnected && !isLoading) {
            setOnClickListener(refreshClickListener)
            visibility = View.VISIBLE
        } else {
            setOnClickListener(null)
            visibility = View.GONE
        }
    }
}

fun DoorbellCallFragmentBinding.showCellLimitReached(
    errorMessage: String
) {
    showDebugStreamType("", false)
    // The talk button is reset before the error shows. isLoading is passed as true so that
    // errorMessage is actually displayed, with refresh and troubleshoot removed.
    resetTalkButtonState()
    showErrorLayoutWithoutButtons(true, errorMessage)
}

fun DoorbellCallFragmentBinding.showHideDoorbellControlsContainer() {
    with(getButtonWrapper().overlayButtons.buttonHolderLayout) {
        // Any state other than VISIBLE, whether GONE or INVISIBLE, fades the controls in.
        when (visibility) {
            View.VISIBLE -> animateFadeOut()
            else -> animateFadeIn()
        }
    }
}

fun DoorbellCallFragmentBinding.areControlsVisible(): Boolean {
    return getButtonWrapper().overlayButtons.buttonHolderLayout.visibility == View.VISIBLE
}

private fun DoorbellCallFragmentBinding.setupButtonClickListeners(
    buttonClickListener: DoorbellButtonClickListener,
    pushTalkButtonListener: PushTalkImageButton.PushTalkButtonListener
) {
    with(getButtonWrapper()) {
        // The push-to-talk listener is assigned as a property rather than through a click
        // listener, so press and release are handled by PushTalkImageButton.
        talkButton.buttonListener = pushTalkButtonListener
        endCallView.button.setOnClickListener { buttonClickListener.onEndButtonClicked() }
        // The toggle listener splits taps into separate open and close callbacks, based on the
        // button's own open state.
        systemStatusView.button.setOnClickListener(object : ToggleableFab.ToggleClickListener() {
            override fun onOpen(view: View) {
                buttonClickListener.onOpenSystemButtonClicked()
            }

            override fun onClose(view: View) {
                buttonClickListener.onCloseSystemButtonClick()
            }
        })

        intercomBuzzView.button.setOnClickListener { buttonClickListener.onVimdIntercomBuzzButtonClicked() }
        overlayButtons.twaMuteButton.setOnClickListener { buttonClickListener.onSpeakerMuteButtonClicked() }
        overlayButtons.recordNowButton.setOnClickListener { buttonClickListener.onRecordNowButtonClicked() }
        overlayButtons.stateOfChargeButton.setOnClickListener { buttonClickListener.onStateOfChargeButtonClicked() }
        // Popup taps pass through performPopupButtonClick together with the system button, so the
        // system button is clicked before the button and device ids are forwarded.
        associatedDevicesPopupBinding.setPopupClickListeners { buttonId, deviceId ->
            buttonClickListener.performPopupButtonClick(buttonId, deviceId, systemStatusView.button)
        }
    }
}

private fun DoorbellCallFragmentBinding.updateActionButtonsBackground() {
    // The system status container is hidden (GONE, since isTxInvisible defaults to false) and
    // given the access icon with the call-actions text in its closed look. Every popup button then
    // gets the white rounded background and gray icon tint.
    updateSystemStatusPreview(false, R.drawable.icn_user_control_access, R.string.doorbell_call_actions)
    val btnBackground = ContextCompat.getDrawable(root.context, R.drawable.doorbell_sec_sys_btn_bg_white_round_corners)
    val btnIconTintColor = ContextCompat.getColor(root.context, CommonUiR.color.gray_100)
    getButtonWrapper().getAllPopUpButtons().forEach { it.setBackgroundAndIconTint(btnBackground, btnIconTintColor) }
}

fun DoorbellCallFragmentBinding.getButtonWrapper(): DoorbellButtonWrapper {
    // Any orientation other than landscape, including undefined, falls back to the portrait
    // wrapper.
    return if (root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        DoorbellButtonWrapper.Landscape(this@getButtonWrapper)
    } else {
        DoorbellButtonWrapper.Portrait(this@getButtonWrapper)
    }
}

/**
 * Updates the system status preview (the system button with title text).
 *
 * @param isEnabled    If true, the system status container is set VISIBLE. Otherwise, set GONE or INVISIBLE
 *                     depending upon [isTxInvisible].
 * @param openYesIcon  The icon to display when the system button is not in its open state.
 * @param openYesText  The text to display when the system button is not in its open state.
 * @param isTxInvisible If true, the system status container is set INVISIBLE (instead of GONE, which is the default)
 *                      when [isEnabled] is false.
 */
fun DoorbellCallFragmentBinding.updateSystemStatusPreview(
        isEnabled: Boolean,
        @DrawableRes openYesIcon: Int,
        @StringRes openYesText: Int,
        isTxInvisible: Boolean = false
) {
    // isTxInvisible only decides how a disabled container is hidden. For example, (false,
    // isTxInvisible true) gives INVISIBLE, (false, false) gives GONE, and isEnabled true always
    // gives VISIBLE.
    if (isTxInvisible) {
        getButtonWrapper().systemStatusView.container.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    } else {
        getButtonWrapper().systemStatusView.container.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }
    updateSystemButton(isEnabled, openYesIcon, openYesText)
}
