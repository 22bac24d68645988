/*
 * Declares the presenter contract for the care receiver's feeling card. It joins the view and
 * voice client presenter base with the microphone permission request flow, its presenter side and
 * its callback. It adds a refresh check, the three feeling taps and the choice of a callee.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceContactClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowCallback
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientCareReceiverFeelingCardPresenter
    : AlarmPresenter<AmbientCareReceiverFeelingCardView, VoiceContactClient>,
      MicrophonePermissionRequestFlow, MicrophonePermissionPresenter, MicrophonePermissionRequestFlowCallback {

    fun shouldRefreshCard(): Boolean

    fun feelingGoodClicked()

    fun feelingOkClicked()

    fun feelingBadClicked()

    // Receives the id chosen in the add-to-call sheet.
    fun calleePicked(calleeId: String)
}
