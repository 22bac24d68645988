/*
 * View contract for the active call screen. It covers showing incoming-call or in-call elements,
 * the progress bar, the participant list, the timer, the mute and speaker state, the error toast
 * and in-call alerts, the remove-participant dialog, stopping the call service and leaving the
 * screen. Snackbar handling comes from SnackbarController.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceCallPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.CallScreenRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallDetailsCardUiModel
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VoiceCallView: AlarmView<VoiceCallPresenter>, SnackbarController {
    fun showOrHideIncomingCallView(isShowing: Boolean)
    fun showOrHideActiveCallViewElements(isShowing: Boolean)
    fun exitCallScreen()
    fun showOrHideProgressBar(showProgress: Boolean)
    fun updateCallParticipantList(newItems: List<CallScreenRowItem>)
    fun showInCallAlert(participantDetailsInCall: VoiceCallDetailsCardUiModel, currentParticipantName: String)
    fun updateTimer(timeInMs: Long)
    fun updateMuteStatus(isMuted: Boolean)
    fun updateSpeakerStatus(isOn: Boolean)
    fun showErrorToast(resId: Int)
    fun hideErrorMessage()
    fun stopVoiceCallService()
    fun showRemoveCallParticipantDialog(currentParticipantName: String,
                                currentParticipantContactUuid: String)
}
