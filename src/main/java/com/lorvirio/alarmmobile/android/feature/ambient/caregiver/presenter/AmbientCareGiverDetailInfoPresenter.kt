/*
 * Declares the care-receiver detail presenter, which combines tile callbacks and
 * microphone-permission flows into one contract and adds a profile-settings action.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowCallback
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Implementers must meet every inherited contract: tile callbacks, the microphone permission
 * request flow, its presenter role and the flow's result callbacks.
 */
interface AmbientCareGiverDetailInfoPresenter :
    AlarmPresenter<AmbientCareReceiverDetailInfoView, AmbientCareGiverDetailInfoClient>,
    AmbientTileCallback,
    MicrophonePermissionRequestFlow,
    MicrophonePermissionPresenter,
    MicrophonePermissionRequestFlowCallback {

    /**
     * Called when the user taps the profile-settings entry on the detail screen.
     */
    fun profileSettingClicked()

}
