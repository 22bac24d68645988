/*
 * Lists the in-call alert states. VoiceCallDetailsCardUiFactory maps each one to a card model, so
 * a new value needs a branch there.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

// Current possible states
enum class InCallAlertEnum {
    LAST_IN_CALL,
    CALL_QUALITY_WARNINGS,
    CALL_QUALITY_WARNINGS_CONSTANT_AUDIO_INPUT,
    CALL_DROPPED_DUE_TO_QUALITY_ISSUES,
    CALL_QUALITY_ISSUES_UNABLE_TO_RECONNECT,
    NO_ACTIVE_ERROR,
    ON_RECONNECTED,
    CALLEE_DID_NOT_ANSWER,
    GENERIC_INTERNAL_ERROR,
}
