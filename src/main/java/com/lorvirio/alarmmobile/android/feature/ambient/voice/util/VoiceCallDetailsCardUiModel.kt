/*
 * Describes how the call-details card looks for each alert: a message string, an icon, whether the
 * card and a call-back control are shown, and whether the card can be dismissed. Each subtype is a
 * singleton object with fixed values. Resources come from both the app module and the common UI
 * module.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * The defaults give a hidden, non-dismissible card with no message or image, so subtypes that pass
 * no arguments describe an absent card.
 */
sealed class VoiceCallDetailsCardUiModel(
    val callDetailMessageResource: Int? = null,
    val callDetailImageResource: Int? = null,
    val shouldViewBeVisible: Boolean = false,
    val shouldCallBackBeVisible: Boolean = false,
    val isDismissible: Boolean = false
    ) {

    object CallDroppedDueToQualityIssues: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_experiencing_call_issues,
        CommonUiR.drawable.icn_alert,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

    object CalleeDidNotAnswer: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_callee_did_not_answer_issue,
        R.drawable.icn_phone,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

    object NoActiveError: VoiceCallDetailsCardUiModel()

    /**
     * Unlike the other visible cards, this one keeps isDismissible at its default of false.
     */
    object CallQualityIssuesUnableToReconnect: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_call_quality_issues_unable_to_reconnect,
        CommonUiR.drawable.icn_alert,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false)

    object OnReconnected: VoiceCallDetailsCardUiModel()

    /**
     * The quality-warning, last-in-call and generic-error cards use the close icon instead of the
     * alert icon.
     */
    object CallQualityWarnings: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_call_quality_issues,
        CommonUiR.drawable.icn_close,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

    object CallQualityWarningsConstantAudioInput: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_call_quality_issues_constant_audio_in,
        CommonUiR.drawable.icn_close,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

    object LastInCall: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_last_participant_in_call,
        CommonUiR.drawable.icn_close,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

    object GenericInternalError: VoiceCallDetailsCardUiModel(
        R.string.ambient_voice_generic_internal_error,
        CommonUiR.drawable.icn_close,
        shouldViewBeVisible = true,
        shouldCallBackBeVisible = false,
        isDismissible = true)

}
