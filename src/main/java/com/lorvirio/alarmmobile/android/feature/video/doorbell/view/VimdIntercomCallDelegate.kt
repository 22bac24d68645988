/*
 * Bridges intercom call button and push-to-talk events between the call UI and the stream and
 * listener objects taken from VimdIntercomDependencyProvider. initializeCallUI first registers
 * this object as both listeners on IntercomCallViewHelper and then builds the UI, so events arrive
 * here. Handled events update the helper's buttons first and then forward to the provided
 * listeners or to DoorbellStreamManagerDelegate. That delegate also owns microphone permission
 * checks and requests. Events that do not apply to a call are left empty.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.view

import android.Manifest
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.IntercomCallViewHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

/**
 * Listens to view interactions and calls the appropriate helper classes to set up the UI
 */
class VimdIntercomCallDelegate(
    dependencyProvider: VimdIntercomDependencyProvider
) : DoorbellButtonClickListener, PushTalkImageButton.PushTalkButtonListener {
    private val viewHelper: IntercomCallViewHelper = dependencyProvider.provideIntercomCallViewHelper()
    private val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate = dependencyProvider.provideDoorbellStreamManagerDelegate()
    /**
     * readerId and callId are resolved from the provider on first access, not at construction like
     * the other dependencies.
     */
    private val readerId by lazy { dependencyProvider.provideReaderId() }
    val callId: Long by lazy { dependencyProvider.provideCallId() }
    private val doorbellButtonClickListener: DoorbellButtonClickListener = dependencyProvider.providerDoorbellButtonClickListener()
    private val pushToTalkButtonListener: PushTalkImageButton.PushTalkButtonListener = dependencyProvider.providePushToTalkListener()

    /**
     * Local speaker state, which starts true and flips on every speaker button click.
     */
    private var speakerEnabled = true

    fun initializeCallUI() {
        // Registration comes before initializeCallUI, so the helper already holds this object as
        // both listeners when it builds the UI.
        viewHelper.updateButtonConfiguration(buttonClickListener = this, pushToTalkListener = this)
        viewHelper.initializeCallUI()
    }

    override fun onEndButtonClicked() {
        doorbellStreamManagerDelegate.onIntercomEndCall()
    }

    override fun onSpeakerMuteButtonClicked() {
        // For example, from the initial true the first click passes false to updateSpeakerButton
        // and then forwards the click, and a second click passes true.
        speakerEnabled = !speakerEnabled
        viewHelper.updateSpeakerButton(speakerEnabled)
        doorbellButtonClickListener.onSpeakerMuteButtonClicked()
    }

    override fun onMutePressed() {
        // While muted, the talk button shows unmuteText, and the listener is told only after the
        // label changes.
        viewHelper.updateTalkButtonText(viewHelper.unmuteText)
        pushToTalkButtonListener.onMutePressed()
    }

    override fun onUnmutePressed(micHasPermission: Boolean) {
        viewHelper.updateTalkButtonText(viewHelper.muteText)
        pushToTalkButtonListener.onUnmutePressed(micHasPermission)
    }

    override fun onVimdIntercomBuzzButtonClicked() {
        doorbellButtonClickListener.onVimdIntercomBuzzButtonClicked()
    }

    /**
     * Left empty, so a call push that reaches this delegate has no effect.
     */
    override fun onCallPushed() {
        // Method is not supported in this class
    }

    override fun hasMicrophonePermission(): Boolean {
        // Asks the stream manager delegate whether RECORD_AUDIO is granted.
        return doorbellStreamManagerDelegate.hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    override fun requestMicrophonePermissionWithRationale() {
        // request asks for RECORD_AUDIO through the stream manager, and fallback shows its
        // microphone permission dialog. RecordAudioPermissionHandler decides which of the two
        // runs.
        val permissionRequester = object : PermissionRequester {
            override fun request() {
                doorbellStreamManagerDelegate.requestAndroidPermissions(
                    109,
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            }

            override fun fallback() {
                doorbellStreamManagerDelegate.showMicrophonePermissionDialog()
            }
        }

        RecordAudioPermissionHandler.performPermissionCheck(permissionRequester)
    }

    override fun onOpenSystemButtonClicked() {
        // Not supported during an intercom call
    }

    override fun onStateOfChargeButtonClicked() {
        // Not supported during an intercom call
    }

    override fun onCloseSystemButtonClick() {
        // Not supported during an intercom call
    }

    override fun onRecordNowButtonClicked() {
        // Not supported during an intercom call
    }

    override fun onPopupButtonClicked(popupId: Int, deviceType: Int) {
        // Not supported during an intercom call
    }

    override fun onPushToTalkPressed() {
        // Not supported during an intercom call
    }

    override fun onPushToTalkReleased() {
        // Not supported during an intercom call
    }
}
