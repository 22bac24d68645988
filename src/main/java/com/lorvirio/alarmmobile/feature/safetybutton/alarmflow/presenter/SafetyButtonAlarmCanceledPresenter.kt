/*
 * Declares the presenter contract for the safety button alarm-canceled screen, pairing
 * SafetyButtonAlarmCanceledView with AlarmNoClient and adding a handler for the done button.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.view.SafetyButtonAlarmCanceledView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SafetyButtonAlarmCanceledPresenter : AlarmPresenter<SafetyButtonAlarmCanceledView, AlarmNoClient> {
    fun onDoneButtonClicked()
}
