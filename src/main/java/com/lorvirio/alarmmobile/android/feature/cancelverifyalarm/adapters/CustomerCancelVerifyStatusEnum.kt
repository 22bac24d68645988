/*
 * Models the customer's cancel/verify reply status, each entry with an integer code, a text form
 * and optional display resources; toString and fromString convert between an entry and its text
 * form.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters

import com.lorvirio.alarmmobile.android.R

/**
 * title, description and icon default to -1 for statuses that carry no display resources, such as
 * NONE or TIMED_OUT.
 */
enum class CustomerCancelVerifyStatusEnum(val value: Int, val stringValue: String, val title: Int = -1, val description: Int = -1, val icon: Int = -1) {
    NONE(0, "None"),
    WAITING_FOR_REPLY(1, "WaitingForReply"),
    CANCELLED(2, "Cancelled", R.string.cancel_verify_video_cancel_title, R.string.cancel_verify_video_cancel_desc, R.drawable.icn_circle_check_o),
    VERIFIED(3, "Verified", R.string.cancel_verify_video_verify_title, R.string.cancel_verify_video_verify_desc, R.drawable.icn_circle_check_o),
    TIMED_OUT(4, "TimedOut"),
    /**
     * Its code is -1 rather than the next number; fromString matches on stringValue only, so the
     * code plays no part in lookup.
     */
    ALREADY_RESPONDED(-1, "AlreadyResponded", R.string.cancel_verify_video_already_recorded_title, R.string.cancel_verify_video_already_recorded_desc, R.drawable.icn_circle_check_o);

    override fun toString(): String {
        return stringValue
    }

    companion object {
        fun fromString(value: String): CustomerCancelVerifyStatusEnum {
            // Matching is exact and case-sensitive: "Verified" gives VERIFIED, while "verified" or
            // any unknown text gives NONE.
            return CustomerCancelVerifyStatusEnum.entries.find { it.stringValue == value } ?: NONE
        }
    }
}
