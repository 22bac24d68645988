package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceCallView

/**
 * Contract for handling UI updates and actions requested by the [VoiceFlowActionExecutor].
 */
interface VoiceFlowActionActor : ParticipantClickListener {

    /**
     * The String is passed along with the alert.
     */
    fun startErrorHandlingJob(inCallAlert: Pair<InCallAlertEnum, String>)

    /**
     * reason is a string resource for the message to show; it is null when the call ended without
     * an error.
     */
    fun onCallEnd(reason: Int? = null)

    fun executeOnView(action: (voiceCallView: VoiceCallView) -> Unit)
}
