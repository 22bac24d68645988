/*
 * Declares the confirmation screen after a check-in: the presenter gives it the check-in date to
 * show and tells it when to go back to the requests list.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import java.util.Date

interface CheckInConfirmationView : AlarmView<CheckInConfirmationPresenter> {
    fun updateCheckInDate(checkInDate: Date)
    fun goToCheckInRequestsListFragment()
}
