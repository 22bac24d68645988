package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter behavior specific to the [CheckInEnterPinView] that
 * may be shared among multiple implementations.
 *
 * @see AlarmPresenter
 */
interface CheckInEnterPinPresenter
    : AlarmPresenter<CheckInEnterPinView, SafetyButtonClient>, SafetyButtonEnterPinCountDownTimer.EnterPinCountDownListener {

    // Receives the whole input so far, not a single digit. The default implementation ignores
    // empty input and acts once it is 4 characters long.
    fun onPinDigitEntered(pin: String)

}
