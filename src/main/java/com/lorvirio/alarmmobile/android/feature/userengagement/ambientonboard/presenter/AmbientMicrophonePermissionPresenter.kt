/*
 * Defines the contract for a microphone screen. It combines the generic microphone-permission
 * presenter callbacks with skip and turn-on actions, bound to AmbientMicrophonePermissionView and
 * typed with AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientMicrophonePermissionView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientMicrophonePermissionPresenter :
    AlarmPresenter<AmbientMicrophonePermissionView?, AlarmNoClient?>,
    MicrophonePermissionPresenter {
    fun skipButtonClicked()
    fun turnOnMicrophoneClicked()
}
