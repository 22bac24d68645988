/*
 * Keeps the safety button screen state while views come and go, and turns alarm events into view
 * actions, navigation and widget broadcasts. Each handler sets the state, calls the optional
 * actions and sends a widget event. A null actions value only skips the view calls: state changes
 * and broadcasts still happen. Countdown ticks store the remaining PIN time, so
 * handleViewStatesOnStart can restore the PIN view with that time. If the countdown ended while in
 * the background, the next start goes to the help screen instead.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.SafetyButtonAlarmSessionActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CREATED
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum.SAFETY_BUTTON_RELEASED
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum.SAFETY_BUTTON_RESET
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinProgressUtils

class SafetyButtonSessionController(
    private val alarmApplication: AlarmApplication,
    private val widgetUpdateIntentDelegate: SafetyButtonWidgetUpdateIntentDelegate = SafetyButtonWidgetUpdateIntentDelegate()
) {

    /**
     * Remaining PIN countdown in milliseconds. It starts at 10000, is reset to 10000 by
     * resetPinViewState, and is overwritten by each tick. For example, a tick at 4000 followed by
     * a restart shows the PIN view with 4000 left.
     */
    private var enterPinCountDownTimerDuration: Long = 10000
    var safetyButtonScreenState: SafetyButtonScreenStateEnum =
        SafetyButtonScreenStateEnum.READY_BUTTON
    /**
     * Set by countDownTimerFinishedInBackground and consumed once by
     * handleEnterPinViewStateOnStart.
     */
    private var countDownTimerFinishedInBackground: Boolean = false

    /**
     * Re-renders the stored state for a newly attached view; ENTER_PIN takes the extra
     * background-timeout check.
     */
    fun handleViewStatesOnStart(actions: SafetyButtonAlarmSessionActions?) {
        when (safetyButtonScreenState) {
            SafetyButtonScreenStateEnum.ACTIVE_BUTTON -> actions?.showActiveButtonState()
            SafetyButtonScreenStateEnum.ENTER_PIN -> handleEnterPinViewStateOnStart(actions)
            SafetyButtonScreenStateEnum.READY_BUTTON -> actions?.showReadyButtonState()
        }
    }

    fun handleSafetyButtonPushedEvent(actions: SafetyButtonAlarmSessionActions?) {
        safetyButtonScreenState = SafetyButtonScreenStateEnum.ACTIVE_BUTTON
        actions?.showActiveButtonState()
    }

    /**
     * Moves to PIN entry with whatever countdown time is stored, and tells the widget that the
     * button was released.
     */
    fun handleSafetyButtonActiveAlarmState(actions: SafetyButtonAlarmSessionActions?) {
        safetyButtonScreenState = SafetyButtonScreenStateEnum.ENTER_PIN
        actions?.showEnterPinState(enterPinCountDownTimerDuration)
        sendWidgetBroadcastIntent(SAFETY_BUTTON_RELEASED)
    }

    /**
     * Leaves safetyButtonScreenState unchanged, and only starts location updates and navigates
     * when a view is attached.
     */
    fun handleSafetyButtonAlarmCreated(actions: SafetyButtonAlarmSessionActions?) {
        resetPinViewState(actions)
        actions?.let {
            it.startLocationUpdates()
            it.goToNextFragment(NoonlightButtonNavDestination.HELP_IS_ON_THE_WAY)
        }
        sendWidgetBroadcastIntent(SAFETY_BUTTON_ALARM_CREATED)
    }

    /**
     * Differs from handleSafetyButtonAlarmNotCreated only in also stopping location updates.
     */
    fun handleSafetyButtonAlarmCanceled(actions: SafetyButtonAlarmSessionActions?) {
        safetyButtonScreenState = SafetyButtonScreenStateEnum.READY_BUTTON
        resetPinViewState(actions)
        actions?.let {
            it.goToNextFragment(NoonlightButtonNavDestination.ALARM_CANCELED)
            it.stopLocationUpdates()
        }
        sendWidgetBroadcastIntent(SAFETY_BUTTON_ALARM_CANCELED)
    }

    fun handleSafetyButtonAlarmNotCreated(actions: SafetyButtonAlarmSessionActions?) {
        safetyButtonScreenState = SafetyButtonScreenStateEnum.READY_BUTTON
        resetPinViewState(actions)
        actions?.let {
            it.goToNextFragment(NoonlightButtonNavDestination.ALARM_CANCELED)
        }
        sendWidgetBroadcastIntent(SAFETY_BUTTON_ALARM_CANCELED)
    }

    /**
     * State is set to READY_BUTTON first, so handleViewStatesOnStart shows the ready button. The
     * PIN input is then cleared, no navigation happens, and the widget gets RESET rather than
     * CANCELED.
     */
    fun handleSafetyButtonAlarmCreationFailed(actions: SafetyButtonAlarmSessionActions?) {
        safetyButtonScreenState = SafetyButtonScreenStateEnum.READY_BUTTON
        handleViewStatesOnStart(actions)
        resetPinViewState(actions)
        sendWidgetBroadcastIntent(SAFETY_BUTTON_RESET)
    }

    fun resetPinViewState(actions: SafetyButtonAlarmSessionActions?) {
        actions?.clearEnterPinInput()
        enterPinCountDownTimerDuration = 10000
    }

    /**
     * The parameter shadows the field, hence the this. assignment. The view receives progress
     * derived from the remaining milliseconds.
     */
    fun onCountDownTimerTick(
        actions: SafetyButtonAlarmSessionActions?,
        enterPinCountDownTimerDuration: Long
    ) {
        this.enterPinCountDownTimerDuration = enterPinCountDownTimerDuration
        actions?.updateEnterPinCountDownTimerView(
            SafetyButtonPinProgressUtils.computeProgress(
                enterPinCountDownTimerDuration
            )
        )
    }

    fun countDownTimerFinishedInBackground() {
        countDownTimerFinishedInBackground = true
    }

    private fun handleEnterPinViewStateOnStart(actions: SafetyButtonAlarmSessionActions?) {
        // The flag is cleared before navigating, so only the first start after a background
        // timeout goes to the help screen.
        if (countDownTimerFinishedInBackground) {
            countDownTimerFinishedInBackground = false
            resetPinViewState(actions)
            actions?.goToNextFragment(NoonlightButtonNavDestination.HELP_IS_ON_THE_WAY)
            sendWidgetBroadcastIntent(SAFETY_BUTTON_ALARM_CREATED)
        } else {
            actions?.showEnterPinState(enterPinCountDownTimerDuration)
            sendWidgetBroadcastIntent(SAFETY_BUTTON_RELEASED)
        }
    }

    /**
     * Every widget event goes out through the delegate using the application context.
     */
    private fun sendWidgetBroadcastIntent(sbwee: SafetyButtonWidgetEventEnum) {
        widgetUpdateIntentDelegate.sendWidgetBroadcastIntent(
            alarmApplication.context,
            sbwee
        )
    }
}
