/*
 * Declares what the presenter can ask the check-in PIN screen to do. It switches between the entry
 * and incorrect-PIN states, clears input after a delay, shows countdown progress, reports snooze
 * or dismiss results, and moves to the list, the dashboard or back.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckInEnterPinView : AlarmView<CheckInEnterPinPresenter> {
    fun goToPreviousFragment()
    fun showEnterPinView()
    fun showIncorrectPinView()
    fun clearEnterPinInput(delay: Long)
    /**
     * Hands the request id and the operation that was done to the list screen.
     */
    fun goToCheckInListFragment(requestId: Int, checkInOperation: CheckInOperation)
    fun goToDashboard()
    /**
     * Receives the countdown's progress as a bar percentage, for the countdown display.
     */
    fun updateEnterPinCountDownTimerView(progress: Int)
    fun showCheckInSnoozedAlert()
    fun showCheckInDismissedAlert()
}
