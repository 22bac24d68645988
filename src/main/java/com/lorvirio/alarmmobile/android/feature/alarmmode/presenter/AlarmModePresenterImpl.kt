/*
 * Drives the alarm mode screen. It cuts incoming alarms down to one per partition, decides which
 * buttons the view shows, and runs one countdown timer that serves two purposes. onStart fills the
 * screen from a cached dashboard response; later updates arrive through onUpdateAlarms and
 * onUpdate. Button clicks, polling start and polling timeout change shared flags (disarmPending,
 * alarmVerified, postCancelVerifyClicked). The next onUpdateAlarms reads those flags to choose
 * between the cancel/verify buttons, the disarm-to-cancel button or no buttons. The timer writes
 * its remaining time into the countdown provider, and stopTimer resets that value to zero.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.presenter

import android.os.Bundle
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeView
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservice.AlarmModeClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservice.AlarmModeClientImpl
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerCancelAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerVerifyAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CancelVerifyAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ClearAlarmsForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ClearAlarmsForPartitionsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.util.CancelVerifyCountDownTimer
import com.lorvirio.alarmmobile.android.util.CancelVerifyTimerProgressListener
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import java.util.Date

/**
 * Presenter for dealing with the alarm mode screen.
 */
class AlarmModePresenterImpl(application: AlarmApplication, private val msaManager: IMultiSystemAccessManager,
                             requestProcessor: IRequestProcessor = RequestProcessor(),
                             private val cancelVerifyCountdownProvider: CancelVerifyCountdownProvider =
                                     CurrentCancelVerifyAlarmCountdown)
    : AlarmPresenterImpl<AlarmModeView, AlarmModeClient>(application, msaManager, requestProcessor),
        AlarmModePresenter, CancelVerifyTimerProgressListener {

    /**
     * Partition id shown with the disarming message. It is set to the first partition in alarm
     * when a disarm starts and cleared when a clear-alarm poll times out.
     */
    private var pollingId: Int? = null
    private var countDownTimer: CancelVerifyCountDownTimer? = null

    /**
     * True while countDownTimer counts toward the buttons-hide date. False while it is the
     * clear-alarm delay timer, which makes onTimerTick skip updating the text and onTimerEnd take
     * its other branch.
     */
    private var doingCancelVerifyCountdown = false
    /**
     * Set once the user picks confirm or false alarm, so the next onUpdateAlarms does not restart
     * the cancel/verify buttons. Both fallback branches reset it.
     */
    private var postCancelVerifyClicked = false
    private var disarmPending = false
    private var alarmVerified = false
    /**
     * Distinct partitions from the last alarm list, rebuilt on each getAlarmsToShow call.
     */
    private var partitionsInAlarm: ArrayList<Int>? = null

    private var isArmed: Boolean = false

    override fun createClient(): AlarmModeClient  =
            AlarmModeClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Only cancel/verify responses reach the view; other response types are ignored here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, tag: Bundle?) {
        if (response is GetCancelVerifyAlarmResponse) {
            view?.performAlarmModeBehavior(response)
        }
    }

    override fun onStart() {
        super.onStart()
        // When no dashboard response is cached, nothing is drawn until onUpdateAlarms is called.
        val response = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        if (response != null) {
            val alarmModeUpdateResponse = GetSecuritySystemListResponse(response)
            onUpdateAlarms(ArmingUtils.getAlarmPresentables(alarmModeUpdateResponse.allAlarmItemsForPartitions),
                    response.cancelableAlarm,
                    ArmingUtils.hasArmedState(response.armingStateItems))
        }
    }

    /**
     * isArmed is stored first because later timer callbacks and clicks reuse it.
     */
    override fun onUpdateAlarms(alarms: ArrayList<AlarmPresentable>, alarm: CancelableAlarm?, isArmed: Boolean) {
        this.isArmed = isArmed
        val view = view
        if (view != null) {
            view.setAlarmDescriptions(getAlarmsToShow(alarms))
            // The cancel/verify buttons need three things: the alarm asks for them, the user has
            // not already answered, and the base permission passes. Each button then passes its
            // own permission flag to the view.
            if (alarm?.shouldShowButtons() == true && !postCancelVerifyClicked &&
                    msaManager.hasSufficientPermissions(CancelVerifyAlarmPermissionChecker())) {
                setupCancelVerifyTimer(alarm)
                view.showConfirmAlarmButton(msaManager.hasSufficientPermissions(
                    CanCustomerVerifyAlarmPermissionChecker()))
                view.showFalseAlarmButton(msaManager.hasSufficientPermissions(
                    CanCustomerCancelAlarmPermissionChecker()))
                view.hideDisarmToCancelButton()
                view.showDisarmingMessage(disarmPending, isArmed, pollingId)
            } else {
                // Without arming write permission no disarm path is offered, so the buttons and
                // timer are simply hidden.
                if (msaManager.hasSufficientPermissions(ArmingWritePermissionChecker())) {
                    postCancelVerifyClicked = false
                    when {
                        disarmPending -> view.hideButtons()
                        // A verified alarm, or a verify alarm whose clear buttons are delayed,
                        // hides the buttons and starts the clear-alarm timer instead.
                        alarmVerified || isDelayButtonsValid(alarm) -> {
                            view.hideButtons()
                            checkClearButtonsDisplayDate(alarm)
                        }
                        else -> view.showDisarmToCancelButton(partitionsInAlarm, isArmed)
                    }
                    view.showDisarmingMessage(disarmPending, isArmed, pollingId)
                    view.showCountdownTimer(false)
                } else {
                    postCancelVerifyClicked = false
                    hideButtonsAndTimer()
                }
            }
        }
    }

    private fun isDelayButtonsValid(alarm: CancelableAlarm?): Boolean {
        return alarm?.shouldDelayClearAlarmButton() == true && alarm.isVerify
    }

    private fun checkClearButtonsDisplayDate(alarm: CancelableAlarm?) {
        if (alarm != null && isDelayButtonsValid(alarm)) {
            // Zeroes the shown countdown before the delay timer takes over the same provider.
            cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L
            setupClearAlarmTimer(alarm.clearButtonsDisplayDateUtc)
        }
    }

    fun onAlarmModeTimerTick(millisUntilFinished: Long) {
        // Values under one second are clamped to zero: 999 becomes 0, while 1500 stays 1500.
        val time = if (millisUntilFinished < DateUtils.SECOND_IN_MILLIS) 0L else millisUntilFinished
        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = time
    }

    private fun setupCancelVerifyTimer(alarm: CancelableAlarm) {
        doingCancelVerifyCountdown = true

        // Cancelling the old timer first keeps only one timer feeding onTimerTick.
        countDownTimer?.cancel()

        countDownTimer = CancelVerifyCountDownTimer(alarm.buttonsHideDateUtc, cancelVerifyCountdownProvider, this)
        view?.showCountdownTimer(true)
    }

    override fun onTimerTick(millisUntilFinished: Long, progress: Float) {
        if (doingCancelVerifyCountdown) {
            onAlarmModeTimerTick(millisUntilFinished)
            val view = view
            if (view != null) {
                val countDownString = BaseDateUtils.convertMilliSecondsToMinutesAndSecondsString(
                        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime)
                view.updateTimerText(countDownString)
            }
        }
    }

    override fun onTimerEnd() {
        // Branches on which timer ended. The cancel/verify countdown shows disarm-to-cancel unless
        // the alarm was verified, while the clear-alarm delay goes through
        // onAlarmModeTimerFinished.
        if (doingCancelVerifyCountdown) {
            doingCancelVerifyCountdown = false
            if (!alarmVerified) {
                val view = view
                if (view != null) {
                    view.showDisarmToCancelButton(partitionsInAlarm, isArmed)
                }
            } else {
                hideButtonsAndTimer()
            }
        } else {
            onAlarmModeTimerFinished()
        }
        // Runs after either branch, so the finished timer is dropped and the provider reads zero.
        stopTimer()
    }

    private fun setupClearAlarmTimer(clearButtonsDisplayDateUtc: Date) {
        stopTimer()
        countDownTimer = CancelVerifyCountDownTimer(clearButtonsDisplayDateUtc, cancelVerifyCountdownProvider,
                this, CHECK_DELAY_IN_MILLIS)
    }

    /**
     * Marks a disarm as pending and hides the buttons even when no command is sent because the
     * passed list is null or empty.
     */
    override fun onDisarmToCancelClicked(partitionsInAlarm: ArrayList<Int>?) {
        disarmPending = true
        pollingId = this.partitionsInAlarm?.firstOrNull()

        if (!partitionsInAlarm.isNullOrEmpty()) {
            client?.sendClearAlarmCommand(mAlarmApplication.selectedCustomerId, this.partitionsInAlarm,
                CLEAR_ALARM_ORIGIN)
        }
        hideButtonsAndTimer()
        view?.showDisarmingMessage(true, isArmed, pollingId)
    }

    override fun onConfirmAlarmClicked() {
        // alarmVerified is set before the timer is finished, so onTimerEnd's verified branch
        // applies when it runs.
        setAlarmVerified(true)
        countDownTimer?.onFinish()
        postCancelVerifyClicked = true
        view?.launchCancelVerifyScreen(CancelVerifyFeatureScreenEnum.CONFIRM_ALARM)
    }

    override fun onFalseAlarmClicked() {
        // An armed system needs disarming, so the timer is stopped and the disarming message
        // shown; otherwise the countdown is only ended.
        if (isArmed) {
            stopTimer()
            disarmPending = true
            pollingId = partitionsInAlarm?.firstOrNull()
            view?.showDisarmingMessage(true, isArmed, pollingId)
        } else {
            countDownTimer?.onFinish()
        }
        postCancelVerifyClicked = true
        view?.launchCancelVerifyScreen(CancelVerifyFeatureScreenEnum.FALSE_ALARM)
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L
    }

    override fun onPollingStarted(pollingTag: Bundle?) {
        super.onPollingStarted(pollingTag)
        // Only a clear-alarm request not already marked pending moves the screen into the
        // disarming state, so a repeated start does not redo the view changes.
        if (pollingTag?.getString("PROPERTY_REQUEST_CLASS") ==
            ClearAlarmsForPartitionsRequest::class.java.canonicalName && !disarmPending) {
            disarmPending = true
            hideButtonsAndTimer()
            view?.showDisarmingMessage(true, isArmed, pollingId)
        }
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, tag: Bundle?) {
        super.onUberPollingTimeout(response, tag)

        // A clear-alarm poll that times out while pending brings back the disarm-to-cancel button
        // and drops the polling id.
        if (response is ClearAlarmsForPartitionsResponse && disarmPending) {
            disarmPending = false
            view?.showDisarmToCancelButton(partitionsInAlarm, isArmed)
            view?.showDisarmingMessage(false, isArmed, pollingId)
            pollingId = null
        }
    }

    private fun getAlarmsToShow(alarms: ArrayList<AlarmPresentable>): ArrayList<AlarmPresentable> {
        // Alarms on partitions 1, 1 and 2 give partitionsInAlarm [1, 2], and two alarms are shown,
        // the oldest of each partition. An empty list clears disarmPending.
        partitionsInAlarm = ArrayList(alarms.map { alarm -> alarm.partition }.distinct())
        if (partitionsInAlarm.isNullOrEmpty()) {
            disarmPending = false
        }
        return partitionsInAlarm?.mapNotNullTo(ArrayList()) { getOldestOnPartition(alarms, it) } ?: alarms
    }

    /**
     * Picks the earliest date on the partition. On equal dates it switches to alarm when
     * oldestAlarm.compareTo(alarm) is negative, so the larger by compareTo wins. Returns null if
     * no alarm matches.
     */
    private fun getOldestOnPartition(alarms: ArrayList<AlarmPresentable>, partition: Int): AlarmPresentable? {
        var oldestAlarm: AlarmPresentable? = null
        for (alarm in alarms) {
            if (alarm.partition == partition) {
                when {
                    oldestAlarm == null -> oldestAlarm = alarm
                    alarm.date.before(oldestAlarm.date) -> oldestAlarm = alarm
                    alarm.date == oldestAlarm.date &&
                            oldestAlarm.compareTo(alarm) < 0 -> oldestAlarm = alarm
                }
            }
        }
        return oldestAlarm
    }

    private fun hideButtonsAndTimer() {
        view?.hideButtons()
        view?.showCountdownTimer(false)
    }

    /**
     * When the clear-alarm delay ends, the alarm counts as unverified again and disarm-to-cancel
     * returns unless a disarm is pending.
     */
    fun onAlarmModeTimerFinished() {
        setAlarmVerified(false)
        if (!disarmPending) {
            view?.showDisarmToCancelButton(partitionsInAlarm, isArmed)
        }
    }

    fun setAlarmVerified(value: Boolean) {
        alarmVerified = value
    }

    companion object {
        private const val CLEAR_ALARM_ORIGIN = "Feature Screen"
        /**
         * 1000 × 60 × 5 = 300,000 ms, or five minutes, passed to the clear-alarm timer.
         */
        private const val CHECK_DELAY_IN_MILLIS = DateUtils.SECOND_IN_MILLIS * 60 * 5
    }
}
