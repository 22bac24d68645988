/*
 * Presenter contract for a voice call screen, bound to VoiceCallView and VoiceCallClient through
 * AlarmPresenter and also acting as a VoiceFlowActionActor.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceCallClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceCallView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceFlowActionActor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VoiceCallPresenter :
    AlarmPresenter<VoiceCallView, VoiceCallClient>,
    VoiceFlowActionActor {

    /**
     * Each method here takes no arguments and returns nothing, and reacts to the view event that
     * its name describes.
     */
    fun rejectNewIncomingCall()

    fun acceptNewIncomingCall()

    fun speakerButtonClicked()

    fun muteMicrophoneButtonClicked()

    fun endCallButtonClicked()

    fun callBackButtonClicked()

    fun dismissErrorMessageClicked()

    fun onBackButtonPressed()
}
