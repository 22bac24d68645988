/*
 * Holds up to three battery tip string resources for each device type, as singleton objects.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.R

/**
 * tip3 is nullable. MPersUiModel sets it to null, so callers must handle a missing third tip,
 * while PhoneUiModel supplies all three.
 */
sealed class BatteryTipsUiModel(
    val tip1: Int,
    val tip2: Int,
    val tip3: Int?
) {

    object MPersUiModel: BatteryTipsUiModel(
        tip1 = R.string.ambient_mpers_battery_tip1,
        tip2 = R.string.ambient_mpers_battery_tip2,
        tip3 = null
    )

    object PhoneUiModel: BatteryTipsUiModel(
        tip1 = R.string.ambient_battery_tip1,
        tip2 = R.string.ambient_battery_tip2,
        tip3 = R.string.ambient_battery_tip3
    )
}
