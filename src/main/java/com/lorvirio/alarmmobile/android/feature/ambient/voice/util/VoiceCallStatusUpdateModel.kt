/*
 * Describes each state a participant row on the call screen can show as one fixed object holding a
 * status string, a text color, a row weight and a clickable flag. The two idle states use the
 * contact-list weight, while ringing, connected and removing use the in-call weight.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R.color

sealed class VoiceCallStatusUpdateModel(@StringRes val callStatus: Int,
                                        @ColorRes val callStatusTextColor: Int = color.light_gray,
                                        val weight: CallScreenRowItemWeightEnum,
                                        val isClickable: Boolean = false) {

    /**
     * The only state that passes true for isClickable, and it swaps the light gray default for the
     * add-to-call color.
     */
    object ClickableIdle : VoiceCallStatusUpdateModel(R.string.ambient_voice_add_to_call,
        R.color.voice_add_to_call,
        CallScreenRowItemWeightEnum.CONTACT_LIST_PARTICIPANT_WEIGHT, true)

    object UnClickableIdle : VoiceCallStatusUpdateModel(R.string.ambient_voice_add_to_call,
        weight = CallScreenRowItemWeightEnum.CONTACT_LIST_PARTICIPANT_WEIGHT)

    object Ringing : VoiceCallStatusUpdateModel(R.string.ambient_voice_ringing,
        weight = CallScreenRowItemWeightEnum.IN_CALL_PARTICIPANT_WEIGHT)

    object Connected : VoiceCallStatusUpdateModel(R.string.ambient_voice_connected,
        weight = CallScreenRowItemWeightEnum.IN_CALL_PARTICIPANT_WEIGHT)

    /**
     * Overrides the light gray default with the red accent color.
     */
    object Removing : VoiceCallStatusUpdateModel(R.string.ambient_voice_removing,
        color.adc_accent_red,
        CallScreenRowItemWeightEnum.IN_CALL_PARTICIPANT_WEIGHT)
}
