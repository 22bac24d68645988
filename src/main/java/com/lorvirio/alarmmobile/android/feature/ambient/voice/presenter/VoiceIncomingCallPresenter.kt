/*
 * Defines the contract for an incoming voice call screen's presenter, which pairs a view with no
 * client and also takes on the microphone permission presenter, callback and request flow roles.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceIncomingCallView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VoiceIncomingCallPresenter :
    AlarmPresenter<VoiceIncomingCallView, AlarmNoClient>,
    MicrophonePermissionPresenter, MicrophonePermissionRequestFlowCallback, MicrophonePermissionRequestFlow {

    fun declineButtonClicked()

    fun onBackButtonPressed()

    /**
     * The flag tells whether the incoming call came from outside the app.
     */
    fun onNewArguments(isIncomingCallFromOutsideApp: Boolean)
}
