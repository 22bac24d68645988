/*
 * Declares the presenter contract for the voice missing-permissions screen, combining the
 * microphone, notification and row-click roles with callbacks for dialog buttons.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceMissingPermissionsView
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VoiceMissingPermissionsPresenter :
    AlarmPresenter<VoiceMissingPermissionsView, AlarmNoClient>,
    MicrophonePermissionPresenter,
    MicrophonePermissionRequestFlow,
    MicrophonePermissionRequestFlowCallback,
    NotificationPermissionPresenter,
    VoicePermissionRowClickListener {

    /**
     * Each of these five methods matches one dialog button, covering the microphone, full-screen
     * intent and notification permission dialogs.
     */
    fun microphonePermissionDialogDenyClicked()
    fun showFullScreenIntentDialogCancelClicked()
    fun showFullScreenIntentDialogGoToSettingsClicked()
    fun notificationPermissionDialogCancelClicked()
    fun notificationPermissionDialogGoToSettingsClicked()
}
