/*
 * Declares what the presenter can ask the are-you-safe check-in screen to do. It can show the
 * scheduled time, the respond-by time and the snooze length, show or hide a permission error, ask
 * for a location-settings check, and move to PIN entry, help, settings or back.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInAreYouSafePresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckInAreYouSafeView : AlarmView<CheckInAreYouSafePresenter> {
    fun updateCheckInData(scheduledTime: String, responseByTime: String, snoozeTime: Int)
    fun goToHelpIsOnTheWayScreen()
    fun goToSettingsScreen()
    fun showPermissionErrorView()
    fun hidePermissionErrorView()
    fun checkLocationSettings()
    /**
     * Passes the operation together with the request id, so the PIN screen knows both which
     * check-in to act on and what to do with it.
     */
    fun goToEnterPinFragment(operation: CheckInOperation, id: Int)
    fun goToPreviousFragment()
}
