/*
 * Maps upstream audio error codes to the string resource for each error's message. Callers turn a
 * raw integer into an entry with fromInt, then read its stringResId for the text.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

enum class UpstreamAudioErrorTypeEnum(val errorCode: Int, val stringResId: Int) {
    /**
     * NoError takes its string from the common UI module rather than this app's resources.
     */
    NoError(0, CommonUiR.string.empty_string),
    UnknownError(1, R.string.two_way_audio_error_message_unknown_error),
    ConnectFailed(2, R.string.two_way_audio_error_message_connect_failed),
    ConnectionLost(3, R.string.two_way_audio_error_message_connection_lost),
    SenderError(4, R.string.two_way_audio_error_message_sender_error),
    DecodeError(5, R.string.two_way_audio_error_message_decoder_error),
    NotAuthorized(6, R.string.two_way_audio_error_message_not_authorized),
    StreamLimitReached(7, R.string.two_way_audio_error_message_stream_limit_reached);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): UpstreamAudioErrorTypeEnum {
            // Codes outside 0 to 7, such as 9, map to UnknownError rather than NoError, so an
            // unrecognized code is still treated as an error.
            return entries.firstOrNull { it.errorCode == value } ?: UnknownError
        }
    }
}
