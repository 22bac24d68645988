/*
 * Declares the presenter contract for the Noonlight button screen, tying its view to the Noonlight
 * client. Besides the AlarmPresenter lifecycle, it listens to the enter-PIN countdown timer and
 * exposes NoonlightButtonPresenterState to the UI. It also takes button press and release, PIN
 * digits, plan-ahead, settings, how-to-use and notes clicks, and check-in status changes.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.NoonlightButtonView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NoonlightButtonPresenter: AlarmPresenter<NoonlightButtonView, NoonlightClient>,
    SafetyButtonEnterPinCountDownTimer.EnterPinCountDownListener,
    PresenterState<NoonlightButtonPresenterState> {

    fun handleBackButton(): Boolean
    fun shouldShowFullScreenMode(): Boolean

    fun onPlanAheadClicked()
    fun onPinDigitEntered(pin: String)
    fun onNoonlightButtonPushed()
    fun onNoonlightButtonReleased()
    fun onSettingClicked()
    fun onHowToUseClicked()
    fun onNotesClicked()

    fun showCheckInStatus()
    fun dismissCheckInOp()
    fun onCheckInStatusUpdated(operation: CheckInOperation)
}
