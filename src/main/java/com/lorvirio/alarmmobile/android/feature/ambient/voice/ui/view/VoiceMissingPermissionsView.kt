/*
 * View contract for the missing-permissions screen. It renders permission rows and requests
 * full-screen and standard notification permissions. It opens settings through an Intent overload
 * or the inherited no-argument one, and it also handles microphone permissions.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceMissingPermissionsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VoiceMissingPermissionsView: AlarmView<VoiceMissingPermissionsPresenter>,
    MicrophoneRequestView, MicrophonePermissionViewExtension {
    fun updateUI(permissionRowList: List<VoicePermissionRowItem>)
    fun requestFullScreenNotificationPermission()
    fun requestNotificationPermission()
    fun goToAndroidSettings(intent: Intent)
}
