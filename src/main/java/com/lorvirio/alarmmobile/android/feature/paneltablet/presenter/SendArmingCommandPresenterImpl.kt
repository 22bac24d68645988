/*
 * Drives the panel tablet's arm and disarm screen, sending commands through the arming client and
 * updating the view from the responses. onCreate reads the cached exit delay and sends a stay or
 * away arming command, and onResume starts the countdown and draws the screen for the current
 * arming state. Keypad input is stored through onCodeValueChanged and sent by onClickButtonDisarm,
 * and responses come back through onUpdate to handlers for the delay and the security system list.
 * The handlers and callbacks share a set of flags recording which views are shown, and these flags
 * keep repeated calls from showing the same view twice. The cancel button changes the armingState
 * stored in the parameters, which refreshArmingView and updateArmingViews read to decide what to
 * draw.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandView
import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.GetEntryExitDelayResponse
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.util.deserializeArmingOptionsFromIntArray
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Presenter for the arming related actions, handles the communication between
 * [SendArmingCommandView] and the [ArmingClient] for sending arming commands
 * to the panel.
 *
 * @constructor Constructor for [SendArmingCommandPresenterImpl].
 *
 * @param sendArmingCommandParams parameters for [SendArmingCommandPresenterImpl]
 */
internal class SendArmingCommandPresenterImpl(
    private val sendArmingCommandParams: SendArmingCommandParams
) : SendArmingCommandPresenter, AlarmPresenterImpl<SendArmingCommandView, ArmingClient>(
    sendArmingCommandParams.application,
    sendArmingCommandParams.msaManager,
    sendArmingCommandParams.requestProcessor
) {

    /**
     * Set only from the EXTRA_IS_ACTIVE_ALARM flag of a security system list response; while it is
     * true, onArmingViewClosed leaves the screen open.
     */
    private var isActiveAlarm: Boolean = false
    /**
     * Decides how a wrong code is reported: while this is true, the max length message is hidden
     * with animation first, and the invalid code message follows in
     * onCodeMaxLengthReachedMessageViewAnimationEnd.
     */
    private var isCodeMaxLengthReachedViewShown = false
    /**
     * Set when onResume starts a timer and cleared on finish or successful disarm; in the DISARM
     * cancel path, false means the view is simply closed.
     */
    private var isCountdownRunning: Boolean = false
    /**
     * Once true, later disarm responses are ignored by buildDisarmedSuccessfullyView; no shown
     * code sets it back to false.
     */
    private var isDisarmedConfirmationViewShown = false
    /**
     * Keeps showDisarmingProgressView to a single show; reset when the invalid code message or the
     * disarmed confirmation appears, so the next attempt shows progress again.
     */
    private var isDisarmingProgressViewShown: Boolean = false
    private var isErrorMessageViewShown = false
    /**
     * Besides guarding repeated timeout views, this tells buildDisarmedSuccessfullyView to cancel
     * the countdown timer when the disarm finally succeeds.
     */
    private var isDisarmTimeoutViewShown = false
    private var codeValue: String = ""
    /**
     * Mirrors the last argument given to refreshArmingView and picks the exit delay or entry delay
     * label for the progress and invalid code texts.
     */
    private var showExitDelay: Boolean = false
    /**
     * Atomic flag set when a response reports ARM_STAY or ARM_AWAY; onCountDownFinish reads it and
     * clears it in one getAndSet step.
     */
    private val isArmingCompleted = AtomicBoolean(false)
    /**
     * Holds 60 until the cached response in onCreate or a live GetEntryExitDelayResponse replaces
     * it; the arming views and the countdown use this value.
     */
    private var currentExitDelay: Long = 60
    private val alarmStatus = sendArmingCommandParams.alarmStatus

    override fun onCreate() {
        super.onCreate()

        val params = sendArmingCommandParams

        // Initialize the current exit delay
        val exitDelayResponse = mAlarmApplication.getCachedResponse(GetEntryExitDelayResponse::class.java)
        // With no cached response the default of 60 is kept; for example, ARM_AWAY with a cached
        // exitDelay of 45 gives 45, while ARM_STAY would take exitDelayStay instead.
        exitDelayResponse?.let {
            currentExitDelay = if (params.armingState == ArmingStateEnum.ARM_STAY) it.exitDelayStay else it.exitDelay
        }

        // Send the arming command for the selected arming state
        if ((params.armingState != ArmingStateEnum.ARM_STAY && params.armingState != ArmingStateEnum.ARM_AWAY)
            || params.alarmStatus.isInAlarm
        ) {
            // Only ARM_STAY or ARM_AWAY outside an alarm reach the command below; DISARM opens the
            // keypad without sending anything here.
            return
        }

        BaseLogger.d("Send ${params.armingState} command")

        // With no client nothing is sent. The exit delay request goes out first so its response
        // can update currentExitDelay, and the single partition is wrapped in a one-element list.
        getClient()?.run {
            sendGetExitDelayRequest(mAlarmApplication.selectedCustomerId)
            sendArmingCommand(
                mAlarmApplication.selectedCustomerId,
                params.armingState,
                deserializeArmingOptionsFromIntArray(params.selectedArmingOptions),
                arrayListOf(params.partitionId),
                ""
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val armingState = sendArmingCommandParams.armingState
        val isAlarm = sendArmingCommandParams.alarmStatus.isInAlarm
        BaseLogger.d("onResume(), armingState: $armingState, isInAlarm: $isAlarm")
        // During an alarm no countdown is started; the active alarm views come from
        // refreshArmingView instead.
        if (!sendArmingCommandParams.alarmStatus.isInAlarm) {
            // Verify if panel is in entry delay trouble and show countdown timer again accordingly
            if (sendArmingCommandParams.armingState == ArmingStateEnum.DISARM
                && sendArmingCommandParams.armingDelay.isEntryDelayTrouble
            ) {
                // A DISARM screen counts down from the panel's entry delay only while the panel
                // reports an entry delay trouble; otherwise no timer starts and isCountdownRunning
                // keeps its value.
                isCountdownRunning = true
                getView()?.initCountDownTimer(sendArmingCommandParams.armingDelay.entryDelay.toLong())
            } else if (sendArmingCommandParams.armingState == ArmingStateEnum.ARM_STAY
                || sendArmingCommandParams.armingState == ArmingStateEnum.ARM_AWAY
            ) {
                // Resume countdown timer for selected arming state
                isCountdownRunning = true
                // May still be the default or cached value, because the exit delay response from
                // onCreate can arrive later.
                getView()?.initCountDownTimer(currentExitDelay)
            }
        }

        // Called without an argument, so each resume resets showExitDelay to false.
        refreshArmingView()
    }

    override fun createClient(): ArmingClientImpl {
        return ArmingClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Stores the keypad text for onClickButtonDisarm. The invalid code message is hidden only once
     * some text is entered, while the max length message is hidden on any change, including
     * clearing the code.
     */
    override fun onCodeValueChanged(newValue: String) {
        BaseLogger.pd("onCodeValueChanged(): $newValue")

        codeValue = newValue
        if (newValue.isNotEmpty() && isErrorMessageViewShown) {
            hideInvalidCodeMessageView()
        }

        if (isCodeMaxLengthReachedViewShown) {
            hideCodeMaxLengthReachedMessageView()
        }
    }

    /**
     * Sends no command; it only switches the stored arming state and redraws. For example,
     * cancelling ARM_AWAY sets DISARM, and refreshArmingView(true) shows the disarm keypad with
     * the exit delay countdown and the back-to-arming label.
     */
    override fun onClickCancelButton() {
        when (sendArmingCommandParams.armingState) {
            ArmingStateEnum.DISARM -> {
                // Close view if no countDownTimer is running
                if (!isCountdownRunning) {
                    getView()?.closeArmingView()
                    return
                }

                // Restores the state of the first cached security system item, or UNKNOWN if there
                // is none; UNKNOWN then only logs an error in updateArmingViews.
                sendArmingCommandParams.apply {
                    val armingStates =
                        mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems?.firstOrNull()
                    armingState = armingStates?.armingState ?: ArmingStateEnum.UNKNOWN
                }

                refreshArmingView(true)
            }
            ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY -> {
                sendArmingCommandParams.apply {
                    armingState = ArmingStateEnum.DISARM
                }

                refreshArmingView(true)
            }
            else -> {
                // Another arming state not supported
            }
        }
    }

    override fun onCodeValueMaxLengthReached() {
        BaseLogger.d("onCodeValueMaxLengthReached()")
        showCodeMaxLengthReachedMessageView()
    }

    /**
     * Sends the code only when it has exactly 4 characters, the state is DISARM or an alarm is
     * active, and it is neither "0000" nor "0001". For example, "1234" on a DISARM screen is sent,
     * while "123" or "0000" is reported as a wrong code.
     */
    override fun onClickButtonDisarm() {
        BaseLogger.pd("onClickButtonDisarm(), codeValue: $codeValue")

        val isValidDemoPinCode = (codeValue == "0000"
                || codeValue == "0001")
        val isValidState = (sendArmingCommandParams.armingState == ArmingStateEnum.DISARM
                || alarmStatus.isInAlarm)

        if (codeValue.length == 4 && isValidState && !isValidDemoPinCode) {
            BaseLogger.d("Send ${ArmingStateEnum.DISARM} command.")
            getClient()?.sendArmingWithUserCodeCommand(
                mAlarmApplication.selectedCustomerId,
                sendArmingCommandParams.partitionId,
                codeValue
            )

            getView()?.run {
                // The keypad stays disabled until a response re-enables it; buildInvalidCodeView
                // re-enables it and cancels this timeout handler.
                startTimeoutHandler(15L)
                showDisarmingProgressView()
                val strings = sendArmingCommandParams.strings
                updateArmingTextViews(
                    if (showExitDelay) strings.exitDelay else strings.entryDelay,
                    strings.disarmingAction,
                    strings.backToHomeScreen
                )
                setKeypadViewEnabled(false)
            }
        } else {
            // Wrong code
            if (isCodeMaxLengthReachedViewShown) {
                // Hides the max length message with animation; when
                // onCodeMaxLengthReachedMessageViewAnimationEnd is called afterwards, it shows the
                // invalid code message.
                hideCodeMaxLengthReachedMessageView(true)
            } else {
                showInvalidCodeMessageView()
            }
        }
    }

    /**
     * Picks the active alarm variant when the alarm status reports an alarm, and does nothing if
     * no view is attached, so the flag stays false.
     */
    private fun showDisarmingProgressView() {
        if (!isDisarmingProgressViewShown) {
            getView()?.let {
                if (alarmStatus.isInAlarm) {
                    it.showDisarmingProgressActiveAlarmViews()
                } else {
                    it.showDisarmingProgressViews()
                }
                isDisarmingProgressViewShown = true
            }
        }
    }

    /**
     * Clears the entered dots and resets the progress flag, so the next disarm attempt shows the
     * progress views again.
     */
    private fun showInvalidCodeMessageView() {
        val errorMessage = sendArmingCommandParams.strings.invalidCodeErrorMessage
        BaseLogger.d("showInvalidCodeMessageView(): $errorMessage")

        isErrorMessageViewShown = true
        getView()?.run {
            val strings = sendArmingCommandParams.strings
            buildInvalidCodeMessageView(strings.invalidCodeErrorMessage)
            updateArmingTextViews(
                if (showExitDelay) strings.exitDelay else strings.entryDelay,
                strings.enterCodeToDisarm,
                strings.backToHomeScreen
            )
            clearCodeAndDotsView()
        }
        isDisarmingProgressViewShown = false
    }

    private fun buildInvalidCodeMessageView(message: String) {
        if (alarmStatus.isInAlarm) {
            getView()?.showInvalidCodeMessageAlarmView(message)
        } else {
            getView()?.showInvalidCodeMessageView(message)
        }
    }

    private fun hideInvalidCodeMessageView() {
        val errorMessage = sendArmingCommandParams.strings.invalidCodeErrorMessage
        BaseLogger.d("hideErrorMessageView: $errorMessage")
        isErrorMessageViewShown = false
        getView()?.hideInvalidCodeMessageView()
    }

    /**
     * Shows the max length text in the same message slot used for invalid codes;
     * onCodeValueChanged or a disarm click hides it again.
     */
    private fun showCodeMaxLengthReachedMessageView() {
        val errorMessage = sendArmingCommandParams.strings.invalidCodeErrorMessage
        BaseLogger.d("showCodeMaxLengthReachedMessageView: $errorMessage")
        isCodeMaxLengthReachedViewShown = true
        buildInvalidCodeMessageView(sendArmingCommandParams.strings.maxCodeLengthReached)
    }

    /**
     * Called unanimated from onCodeValueChanged and animated from the wrong code path in
     * onClickButtonDisarm.
     */
    private fun hideCodeMaxLengthReachedMessageView(isAnimated: Boolean = false) {
        val errorMessage = sendArmingCommandParams.strings.invalidCodeErrorMessage
        BaseLogger.d("hideCodeMaxLengthReachedMessageView: $errorMessage")
        isCodeMaxLengthReachedViewShown = false
        getView()?.hideInvalidCodeMessageView(isAnimated)
    }

    override fun onCodeMaxLengthReachedMessageViewAnimationEnd() {
        showInvalidCodeMessageView()
    }

    /**
     * Closes the screen whether or not arming was confirmed; getAndSet also clears the completion
     * flag for any later countdown.
     */
    override fun onCountDownFinish() {
        BaseLogger.d("onCountDownFinish()")
        isCountdownRunning = false
        if (!isArmingCompleted.getAndSet(false)) {
            BaseLogger.d("CountDown finished, arming failed.")
        }
        getView()?.closeArmingView()
    }

    override fun onDisarmCommandTimeout() {
        BaseLogger.d("onDisarmCommandTimeout()")

        // Only the first timeout shows a view; the flag stays set until a successful disarm clears
        // it.
        if (!isDisarmTimeoutViewShown) {
            getView()?.let {
                if (alarmStatus.isInAlarm) {
                    it.showDisarmCommandTimeoutActiveAlarmView()
                } else {
                    it.showDisarmCommandTimeoutView()
                }
                isDisarmTimeoutViewShown = true
            }
        }
    }

    /**
     * Closes only after a disarmed confirmation and while no active alarm was reported.
     */
    override fun onArmingViewClosed() {
        if (!isActiveAlarm && isDisarmedConfirmationViewShown) {
            isDisarmingProgressViewShown = false
            getView()?.closeArmingView()
        }
    }

    /**
     * In an alarm the first label is blank and the keypad stays enabled so a code can be entered;
     * otherwise the stored arming state decides the views.
     */
    private fun refreshArmingView(showExitDelay: Boolean = false) {
        val params: SendArmingCommandParams = sendArmingCommandParams
        this.showExitDelay = showExitDelay

        getView()?.let {
            if (params.alarmStatus.isInAlarm) {
                it.updateArmingTextViews(
                    "",
                    params.strings.enterCodeToDisarm,
                    params.strings.backToHomeScreen
                )
                it.showActiveAlarmViews()
                it.setKeypadViewEnabled(true)
            } else {
                updateArmingViews()
            }
        }
    }

    private fun updateArmingViews() {
        val strings = sendArmingCommandParams.strings
        getView()?.run {
            when (sendArmingCommandParams.armingState) {
                ArmingStateEnum.DISARM -> {
                    // Show entry delay if area is disarmed and in trouble condition, otherwise
                    // show the exit delay when returning from arming, or no countdown at all
                    if (sendArmingCommandParams.armingDelay.isEntryDelayTrouble) {
                        showDisarmingViews(sendArmingCommandParams.armingDelay.entryDelay.toLong())
                        updateArmingTextViews(
                            strings.entryDelay,
                            strings.enterCodeToDisarm,
                            strings.backToHomeScreen
                        )
                    } else if (showExitDelay) {
                        showDisarmingViews(currentExitDelay)
                        updateArmingTextViews(
                            strings.exitDelay,
                            strings.enterCodeToDisarm,
                            strings.backToArmingScreen
                        )
                    } else {
                        // Reached when DISARM has neither trouble nor a cancelled arming, for
                        // example on a plain disarm screen after onResume; no countdown is shown.
                        showDisarmingViews()
                        updateArmingTextViews(
                            strings.entryDelay,
                            strings.enterCodeToDisarm,
                            strings.backToHomeScreen
                        )
                    }
                    setKeypadViewEnabled(true)
                }
                ArmingStateEnum.ARM_STAY -> showArmingViews(ArmingStateEnum.ARM_STAY)
                ArmingStateEnum.ARM_AWAY -> showArmingViews(ArmingStateEnum.ARM_AWAY)
                else -> BaseLogger.e("Unknown arming state: refreshArmingView not supported for ${sendArmingCommandParams.armingState}")
            }
        }
    }

    /**
     * Only ARM_STAY and ARM_AWAY draw anything; the keypad is disabled while the exit delay counts
     * down, and an alarm shows the active alarm views instead.
     */
    private fun showArmingViews(ase: ArmingStateEnum) {
        getView()?.let {
            if (!alarmStatus.isInAlarm) {
                when (ase) {
                    ArmingStateEnum.ARM_STAY -> it.showArmingStayViews(currentExitDelay)
                    ArmingStateEnum.ARM_AWAY -> it.showArmingAwayViews(currentExitDelay)
                    else -> {}
                }
                val strings = sendArmingCommandParams.strings
                it.updateArmingTextViews(
                    strings.exitDelay,
                    strings.armingAction,
                    strings.cancelArming
                )
                it.setKeypadViewEnabled(false)
            } else {
                it.showActiveAlarmViews()
            }
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, args: Bundle?) {
        super.onUpdate(response, args)

        // During an alarm only responses flagged IS_REAL_TIME_UPDATE are handled, so a null args
        // bundle is ignored; outside an alarm every response passes, and types other than the two
        // below are ignored.
        if (alarmStatus.isInAlarm && args?.getBoolean("IS_REAL_TIME_UPDATE") != true) {
            return
        }

        when (response) {
            is GetEntryExitDelayResponse -> handleGetEntryExitDelayResponse(response)
            is GetSecuritySystemListResponse -> handleGetSecuritySystemListResponse(response, args)
        }
    }

    /**
     * Redraws the arming views with the new delay but does not restart the countdown; only
     * onResume calls initCountDownTimer.
     */
    private fun handleGetEntryExitDelayResponse(response: GetEntryExitDelayResponse) {
        currentExitDelay = if (sendArmingCommandParams.armingState == ArmingStateEnum.ARM_STAY) response.exitDelayStay else response.exitDelay
        getView()?.run {
            when (sendArmingCommandParams.armingState) {
                ArmingStateEnum.ARM_STAY -> showArmingStayViews(currentExitDelay)
                ArmingStateEnum.ARM_AWAY -> showArmingAwayViews(currentExitDelay)
                else -> {}
            }
        }
    }

    /**
     * The checks run in order: an active alarm first, then an empty item list, then a wrong code
     * flag, and only then the reported arming state.
     */
    private fun handleGetSecuritySystemListResponse(
        response: GetSecuritySystemListResponse,
        args: Bundle?
    ) {
        // Handle alarm already triggered.
        isActiveAlarm = args?.getBoolean("EXTRA_IS_ACTIVE_ALARM") ?: false
        if (isActiveAlarm) {
            getView()?.let {
                it.removeCloseWithDelayHandlerCallbacks()
                it.updateArmingTextViews(
                    "",
                    sendArmingCommandParams.strings.enterCodeToDisarm,
                    sendArmingCommandParams.strings.backToHomeScreen
                )
                it.showActiveAlarmViews()
                it.setKeypadViewEnabled(true)
            }
            return
        }

        // An empty armingStateItems list ends handling here without any view change.
        val currentArmingState = response.armingStateItems.firstOrNull()?.armingState ?: return

        val isWrongPinCode = args?.getBoolean("EXTRA_IS_WRONG_USER_PIN") ?: false
        if (isWrongPinCode) {
            buildInvalidCodeView()
            return
        }

        when (currentArmingState) {
            ArmingStateEnum.DISARM -> buildDisarmedSuccessfullyView(args)
            ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY -> {
                BaseLogger.d("Panel has been armed successfully, armingState = $currentArmingState")
                isArmingCompleted.set(true)
            }
            else -> BaseLogger.d("Handling currentArmingState=$currentArmingState is not supported")
        }
    }

    /**
     * Undoes the waiting state from onClickButtonDisarm: it cancels the timeout handler,
     * re-enables the keypad, hides any timeout view and passes isCountdownRunning so the disarm
     * views match whether a timer is running.
     */
    private fun buildInvalidCodeView() {
        BaseLogger.d("Panel hasn't been disarmed, wrong pin code")

        showInvalidCodeMessageView()
        getView()?.run {
            removeTimeoutHandlerCallbacks()
            showDisarmingViews(isCountdownRunning)
            setKeypadViewEnabled(true)
            hideDisarmCommandTimeoutView()
            if (alarmStatus.isInAlarm) {
                showActiveAlarmViews()
            }
        }
    }

    /**
     * Runs at most once because of isDisarmedConfirmationViewShown. The countdown is cancelled
     * only when the timeout view had been shown, the message comes from the "ew" string extra
     * (empty if missing), and "clear" picks the alarm variant.
     */
    private fun buildDisarmedSuccessfullyView(args: Bundle?) {
        if (!isDisarmedConfirmationViewShown) {
            getView()?.run {
                if (isDisarmTimeoutViewShown) {
                    isDisarmTimeoutViewShown = false
                    cancelCountDownTimer()
                }
                removeTimeoutHandlerCallbacks()

                isCountdownRunning = false
                val message = args?.getString("ew") ?: ""
                val isAlarmCleared = args?.getBoolean("clear") ?: false

                BaseLogger.d("Panel has been disarmed successfully, isAlarmCleared: $isAlarmCleared")

                // An active alarm or a cleared alarm shows the confirmation with alarm styling;
                // otherwise the plain confirmation is shown.
                if (alarmStatus.isInAlarm || isAlarmCleared) {
                    showPanelDisarmedConfirmationViewWithAlarm(message)
                    isDisarmedConfirmationViewShown = true
                    isDisarmingProgressViewShown = false
                } else {
                    showPanelDisarmedConfirmationView(message)
                    closeArmingViewWithDelay(5)
                    isDisarmedConfirmationViewShown = true
                    isDisarmingProgressViewShown = false
                }

                closeArmingViewWithDelay(5)

                isDisarmedConfirmationViewShown = true
                isDisarmingProgressViewShown = false
            }
        }
    }

    companion object
}
