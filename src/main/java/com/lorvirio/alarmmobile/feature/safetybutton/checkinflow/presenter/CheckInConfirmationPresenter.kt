/*
 * Presenter contract for the check-in confirmation view, which needs no web client and reports
 * only its done button.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInConfirmationPresenter : AlarmPresenter<CheckInConfirmationView, AlarmNoClient> {
    fun onDoneButtonClicked()
}
