/*
 * Describes the drone card's last-mission button state as a set of icon, icon tint and status text
 * resources. The protected constructor lets only subclasses create states.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonR

sealed class DroneLastMissionButtonStateUiModel protected constructor(
    @DrawableRes val iconRes: Int,
    @ColorRes val iconColorRes: Int,
    @StringRes val statusRes: Int
) {

    /**
     * This is the only state declared, and it is a singleton object.
     */
    object NoActivity : DroneLastMissionButtonStateUiModel(
        iconRes = R.drawable.icn_circle_dash,
        iconColorRes = CommonR.color.gray_60,
        statusRes = R.string.drone_last_mission_status_no_activity
    )
}
