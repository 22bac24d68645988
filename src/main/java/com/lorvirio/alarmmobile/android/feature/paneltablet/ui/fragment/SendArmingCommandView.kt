/*
 * Declares the screen contract for sending arming commands: showing arming, disarming,
 * active-alarm and code-error states, and the countdown timer and delayed handlers behind them.
 * Through AlarmView it is typed to SendArmingCommandPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SendArmingCommandView : AlarmView<SendArmingCommandPresenter> {
    fun setKeypadViewEnabled(enabled: Boolean)
    fun updateArmingTextViews(delayText: String, actionText: String, cancelButtonText: String)
    fun showArmingAwayViews(delay: Long)
    /**
     * Takes a Long delay, unlike the Boolean overload below, so a call with a numeric argument
     * resolves here.
     */
    fun showDisarmingViews(delay: Long)
    /**
     * Overloads showDisarmingViews(Long); a call with no arguments resolves to this one with
     * isCountdownRunning = false.
     */
    fun showDisarmingViews(isCountdownRunning: Boolean = false)
    fun showArmingStayViews(delay: Long)
    fun showInvalidCodeMessageAlarmView(errorMessage: String)
    fun showInvalidCodeMessageView(errorMessage: String)
    /**
     * With the default false, a bare call hides the message without the removeCallbacks flag.
     */
    fun hideInvalidCodeMessageView(removeCallbacks: Boolean = false)
    fun clearCodeAndDotsView()
    fun closeArmingViewWithDelay(delay: Long)
    fun closeArmingView()
    fun showDisarmingProgressViews()
    fun showDisarmingProgressActiveAlarmViews()
    fun showActiveAlarmViews()
    fun showDisarmCommandTimeoutActiveAlarmView()
    fun showDisarmCommandTimeoutView()
    fun hideDisarmCommandTimeoutView()
    fun showPanelDisarmedConfirmationViewWithAlarm(confirmationMessage: String)
    fun showPanelDisarmedConfirmationView(confirmationMessage: String)
    /**
     * Only sets up the timer with its length in milliseconds; cancelCountDownTimer is the declared
     * way to stop it.
     */
    fun initCountDownTimer(millisInFuture: Long)
    fun startTimeoutHandler(delay: Long)
    /**
     * This and the next method clear what startTimeoutHandler and closeArmingViewWithDelay
     * schedule.
     */
    fun removeTimeoutHandlerCallbacks()
    fun removeCloseWithDelayHandlerCallbacks()
    fun cancelCountDownTimer()
}
