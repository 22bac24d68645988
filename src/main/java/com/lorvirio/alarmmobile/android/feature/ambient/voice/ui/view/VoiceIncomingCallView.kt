/*
 * View contract for the incoming-call screen. It launches the call activity or a service from an
 * Intent and exits the screen, and it inherits snackbar, dialog, microphone-permission and
 * new-arguments handling.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceIncomingCallPresenter
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VoiceIncomingCallView: AlarmView<VoiceIncomingCallPresenter>, SnackbarController,
    MicrophoneRequestView, NewArgumentsHandler, MicrophonePermissionViewExtension {
    fun startVoiceCallActivity(bundle: Intent)
    fun startService(bundle: Intent)
    fun exitCallScreen()
}
