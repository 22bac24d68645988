package com.lorvirio.alarmmobile.android.feature.alarmmode.view

import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModePresenter
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The View where the [AlarmModePresenter] sends the user the to Alarm Mode landing screen
 */
interface AlarmModeView : AlarmView<AlarmModePresenter> {

    /**
     * Hands the response to the activity's alarm mode behavior
     */
    fun performAlarmModeBehavior(cancellationResponse: BaseResponse)

    /**
     * Hide the visible action buttons
     */
    fun hideButtons()

    /**
     * Shows or hides a disarming message while the alarm system disarms
     *
     * @param show True to display a status message
     */
    fun showDisarmingMessage(show: Boolean, disarming: Boolean, animationKey: Int?)

    /**
     * Shows/hides the primary, confirm alarm button
     *
     * @param show True to display the button
     */
    fun showConfirmAlarmButton(show: Boolean)

    /**
     * Shows/hides the false alarm button
     *
     * @param show True to display the button
     */
    fun showFalseAlarmButton(show: Boolean)

    /**
     * Shows the button that disarms to clear or clears the alarms
     *
     * @param alarmIds the alarms handed to the presenter when the button is clicked
     */
    fun showDisarmToCancelButton(alarmIds: ArrayList<Int>?, disarmToCancel: Boolean)

    /**
     * Hide the disarm-to-cancel button
     */
    fun hideDisarmToCancelButton()

    /**
     * Shows/hides the countdown timer
     *
     * @param show True to display the timer
     */
    fun showCountdownTimer(show: Boolean)

    /**
     * Update the Countdown Timer
     */
    fun updateTimerText(timeRemaining: String)

    /**
     * Shows the triggered alarms in the view
     */
    fun setAlarmDescriptions(alarmDescriptions: ArrayList<AlarmPresentable>?)

    /**
     * Opens the cancel or verify screen for the given feature. AlarmModeFragment first hides the
     * action buttons, the countdown timer and the whole header, then starts the new screen.
     * Because the header is hidden here, it stays hidden until a later call to
     * setAlarmDescriptions with a non-empty list makes it visible again.
     */
    fun launchCancelVerifyScreen(cancelVerifyFeature: CancelVerifyFeatureScreenEnum)
}
