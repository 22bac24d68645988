/*
 * Lists disarm choices, each with an optional label resource and a minutes value used to look it
 * up.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

enum class CameraArmingDuration(
    @param:StringRes val timeTextRes: Int = 0,
    val valueInMin: Int = -1
) {
    ONE_MIN(R.string.camera_arming_one_min, 1),
    THIRTY_MIN(R.string.camera_arming_thirty_min, 30),
    ONE_HR(R.string.camera_arming_one_hr, 60),
    FOUR_HR(R.string.camera_arming_four_hr, 240),
    EIGHT_HR(R.string.camera_arming_eight_hr, 480),
    ONE_DAY(valueInMin = 1440),
    RESUME(valueInMin = -1),
    TURN_OFF(valueInMin = 0);

    companion object {
        /**
         * Returns the first entry whose minutes match: 240 gives FOUR_HR, -1 gives RESUME, 0 gives
         * TURN_OFF, and 15 gives null.
         */
        fun fromValue(value: Int): CameraArmingDuration? {
            return entries.find { it.valueInMin == value }
        }
    }
}
