/*
 * Builds a bottom sheet disarm label, choosing the string resource by duration.
 */
@file:JvmName("CameraArmingBottomSheetItemKt")

package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import android.content.Context

import com.lorvirio.alarmmobile.android.R

fun CameraArmingBottomSheetItem.getDurationString(
    context: Context,
    duration: CameraArmingDuration
): String {
    return when (duration) {
        // Timed durations share one format string filled with the duration's text and the
        // receiver's disarmUntil; the receiver's own disarmDuration is not read.
        CameraArmingDuration.ONE_MIN,
        CameraArmingDuration.THIRTY_MIN,
        CameraArmingDuration.ONE_HR,
        CameraArmingDuration.FOUR_HR,
        CameraArmingDuration.EIGHT_HR -> context.getString(
            R.string.camera_arming_bottom_sheet_disarm_option,
            context.getString(duration.timeTextRes),
            disarmUntil
        )

        // These three keep timeTextRes at 0, so they take fixed strings instead.
        CameraArmingDuration.ONE_DAY -> context.getString(R.string.camera_arming_bottom_sheet_disarm_one_day)
        CameraArmingDuration.RESUME -> context.getString(R.string.camera_arming_bottom_sheet_resume_schedules)
        CameraArmingDuration.TURN_OFF -> context.getString(R.string.camera_arming_bottom_sheet_turn_off_schedules)
    }
}
