/*
 * Pairs each result screen's integer code with its title, description and icon resources, and
 * fromInt turns a stored code back into an entry.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonR

enum class CancelVerifyFeatureScreenEnum(
    val value: Int,
    private val title: Int,
    private val description: Int,
    private val icon: Int,
) {
    /**
     * Fallback for codes that match no entry; its -1 values are not resource IDs.
     */
    UNKNOWN(-1, -1, -1, -1),
    FALSE_ALARM(0, R.string.cancel_verify_video_cancel_title, R.string.cancel_verify_video_cancel_desc, CommonR.drawable.icn_circle_check),
    CONFIRM_ALARM(1, R.string.cancel_verify_video_verify_title, R.string.cancel_verify_video_verify_desc, CommonR.drawable.icn_circle_check),
    FAILURE_SIGNAL_NOT_SENT(2, R.string.cancel_verify_feature_screen_failure_signal_not_sent_first_title, CommonR.string.empty_string, R.drawable.icn_panic_icon),
    FAILURE_SIGNAL_ALREADY_SENT(3, R.string.cancel_verify_video_already_recorded_title, R.string.cancel_verify_video_already_recorded_desc, CommonR.drawable.icn_circle_check);

    companion object {
        fun fromInt(value: Int): CancelVerifyFeatureScreenEnum {
            // Searches the entries by value, so fromInt(2) gives FAILURE_SIGNAL_NOT_SENT, while an
            // unmatched code such as 7 gives UNKNOWN rather than null.
            return CancelVerifyFeatureScreenEnum.entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
