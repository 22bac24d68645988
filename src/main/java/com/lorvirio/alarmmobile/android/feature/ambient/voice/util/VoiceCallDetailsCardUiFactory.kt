/*
 * Translates an InCallAlertEnum into the matching VoiceCallDetailsCardUiModel singleton, with one
 * branch per constant. The when is an expression with no else branch, so the compiler requires
 * every enum value to be covered, and a new alert constant will not compile until it is mapped
 * here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

class VoiceCallDetailsCardUiFactory {
    /**
     * Returns shared object instances, so the same alert always yields the same model.
     * NO_ACTIVE_ERROR and ON_RECONNECTED both yield models with every field at its default.
     */
    fun getVoiceCallDetailsCardUiModel(inCallAlert: InCallAlertEnum): VoiceCallDetailsCardUiModel = when(inCallAlert){
        InCallAlertEnum.NO_ACTIVE_ERROR -> VoiceCallDetailsCardUiModel.NoActiveError
        InCallAlertEnum.CALL_DROPPED_DUE_TO_QUALITY_ISSUES -> VoiceCallDetailsCardUiModel.CallDroppedDueToQualityIssues
        InCallAlertEnum.CALLEE_DID_NOT_ANSWER -> VoiceCallDetailsCardUiModel.CalleeDidNotAnswer
        InCallAlertEnum.LAST_IN_CALL -> VoiceCallDetailsCardUiModel.LastInCall
        InCallAlertEnum.CALL_QUALITY_WARNINGS -> VoiceCallDetailsCardUiModel.CallQualityWarnings
        InCallAlertEnum.CALL_QUALITY_WARNINGS_CONSTANT_AUDIO_INPUT -> VoiceCallDetailsCardUiModel.CallQualityWarningsConstantAudioInput
        InCallAlertEnum.CALL_QUALITY_ISSUES_UNABLE_TO_RECONNECT -> VoiceCallDetailsCardUiModel.CallQualityIssuesUnableToReconnect
        InCallAlertEnum.GENERIC_INTERNAL_ERROR -> VoiceCallDetailsCardUiModel.GenericInternalError
        InCallAlertEnum.ON_RECONNECTED -> VoiceCallDetailsCardUiModel.OnReconnected
    }
}
