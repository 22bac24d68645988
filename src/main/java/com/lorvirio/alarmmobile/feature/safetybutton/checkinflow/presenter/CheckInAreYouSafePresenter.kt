/*
 * Presenter contract pairing CheckInAreYouSafeView with a SafetyButtonClient; the view forwards
 * its button clicks and location-mode changes through these methods.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInAreYouSafeView
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInAreYouSafePresenter : AlarmPresenter<CheckInAreYouSafeView, SafetyButtonClient> {
    fun onSafeClicked()
    fun onSnoozeClicked()
    fun onSendHelpClicked()
    fun onNoLocationViewClicked()
    fun handleLocationModeChanged()
}
