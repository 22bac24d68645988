package com.lorvirio.alarmmobile.optional

import android.Manifest
import android.content.Context
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Handles the configuration and initialization of the ButterflyMX Call UI Elements, and the
 *  button click listeners.
 */
class ButterflyMXCallDelegate(
    alarmApplication: AlarmApplication,
    callId: String?,
    doorbellBinding: DoorbellCallFragmentBinding,
    dependencyProvider: ButterflyMXDependencyProvider,
    private val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
    private val mvpHandler: MVPHandler
) : DoorbellButtonClickListener, PushTalkImageButton.PushTalkButtonListener {

    private val context = alarmApplication.context
    private var speakerEnabled: Boolean = false

    /**
     * With ButterflyMXDependencyProviderImpl this returns a process-wide singleton, so the core
     * wrapper built here is only used by the first delegate ever created.
     */
    private val sessionManager: ButterflyMXSessionManager = dependencyProvider.provideButterflyMXSessionManager(
        application = alarmApplication,
        requestProcessor = dependencyProvider.provideRequestProcessor(),
        butterflyMXCoreWrapper = dependencyProvider.provideButterflyMXCoreWrapper(context)
    )

    private val callWrapper = dependencyProvider.provideButterflyMXCallWrapper(context, callId)
    private val viewHelper = dependencyProvider.provideButterflyMXCallViewHelper(doorbellBinding, mvpHandler)

    /**
     * The speaker starts enabled, so the first tap on the speaker button turns it off.
     */
    init {
        // Startup with speaker always enabled. User can disable at the point of use.
        speakerEnabled = true
    }

    /**
     * Step 1
     * For setting up the first call, we need to initialize the UX elements,
     *  configure the SDK if needed, getTokensForAuth,
     *  and then start the call.
     */
    fun setUpCall() {
        // Without RECORD_AUDIO, setUpCall returns before any session or UI work, and nothing here
        // calls it again.
        if (!hasMicrophonePermission()) {
            requestMicrophonePermissionWithRationale()
            return
        }

        // When not authorized, startCall is not called from here; it is left to whatever handles
        // the token result.
        if (!sessionManager.isAuthorized().get()) {
            sessionManager.configureSDK()
            sessionManager.getTokensForAuth()
        } else {
            startCall()
        }
    }

    /**
     * Step 4
     * Finalize the configuration of the UI elements and start the call
     */
    fun startCall() {
        // Listeners are attached before the surface is set up, and the talk button gets the same
        // text onMutePressed sets.
        viewHelper.updateButtonConfiguration(this, this)
        viewHelper.setUpContainerWithButterflyMXSurface()
        viewHelper.updateTalkButtonText(viewHelper.unmuteText)
    }

    override fun requestMicrophonePermissionWithRationale() {}

    /**
     * Step 5
     * User taps on either the "End Call" or "Hang Up" button -- cease the call and update the
     *  status in the app.
     */
    override fun onEndButtonClicked() {
        callWrapper.hangUp()
        doorbellStreamManagerDelegate.onIntercomEndCall()
    }

    /**
     * Step 5
     * Tapped on the "get system status" button. Show a preview view flipper
     */
    override fun onOpenSystemButtonClicked() {
        viewHelper.updateSystemStatusPreview(true)
    }

    /**
     * Step 5
     * Tapped on the close system status button. Show a small preview view flipper
     */
    override fun onCloseSystemButtonClick() {
        viewHelper.updateSystemStatusPreview(false)
    }

    /**
     * Step 5
     * Mute or unmute the speaker
     */
    override fun onSpeakerMuteButtonClicked() {
        // Flips the stored flag first, so the wrapper and the button both receive the new state.
        speakerEnabled = !speakerEnabled
        callWrapper.enableSpeaker(speakerEnabled)

        viewHelper.updateSpeakerButton(speakerEnabled)
    }

    /**
     * Step 5
     * Opens the configured door strike and ends the call
     */
    override fun onPopupButtonClicked(identifier: Int, strikeId: Int) {
        // The door is opened and then the call is reported as ended, the same end step as the end
        // button.
        callWrapper.openDoor()
        doorbellStreamManagerDelegate.onIntercomEndCall()
    }

    /**
     * Step 5
     * Checks whether the user has granted microphone access.
     */
    override fun hasMicrophonePermission(): Boolean {
        // Checks the permission through the stream manager delegate, not through this class's
        // context.
        return doorbellStreamManagerDelegate.hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    override fun onRecordNowButtonClicked() {
    }

    override fun onStateOfChargeButtonClicked() {}

    override fun onVimdIntercomBuzzButtonClicked() {
    }

    override fun onPushToTalkPressed() {}

    override fun onPushToTalkReleased() {}

    /**
     * Step 5
     * Temporarily disables the microphone
     */
    override fun onMutePressed() {
        callWrapper.muteMic(true)
        viewHelper.updateTalkButtonText(viewHelper.unmuteText)
    }

    /**
     * Step 5
     * Enables microphone
     */
    override fun onUnmutePressed(isFirstPress: Boolean) {
        // isFirstPress is not read; this path always unmutes.
        callWrapper.muteMic(false)
        viewHelper.updateTalkButtonText(viewHelper.muteText)
    }

    override fun onCallPushed() {
    }

    fun cleanUpCall() {
    }
}
