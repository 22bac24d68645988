package com.lorvirio.alarmmobile.android.feature.drone.common.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

// File level: an enum entry cannot read its own companion while the enum is being set up.
/**
 * Sentinel one above Error's level (-2147483646), kept distinct from the Error and Unknown
 * levels.
 */
private const val EMPTY = -Int.MAX_VALUE + 1

// Thresholds for valid battery levels
private const val MIN_VALUE_FULL = 80
private const val MIN_VALUE_HIGH = 60
private const val MIN_VALUE_MEDIUM = 40
private const val MIN_VALUE_LOW = 20
private const val MIN_VALUE_VERY_LOW = 1

/**
 * UI Model to display drone battery levels from API on UI.
 * Fields:
 * [batteryLevel] minimum battery level for this state
 * [iconRes] drawable resource for battery level icon
 * [iconColor] color resource for battery level icon
 */
enum class DroneBatteryLevelUiModel(
    val batteryLevel: Int,
    @DrawableRes val iconRes: Int,
    @ColorRes val iconColor: Int,
) {
    /**
     * fromInt returns the first entry, in this order, whose batteryLevel is at or below the value.
     * Keep the thresholds descending. For example, 85 gives Full, 65 gives High, 1 gives VeryLow
     * and 0 gives Error.
     */
    Full(MIN_VALUE_FULL, R.drawable.icn_battery_full, CommonUiR.color.adc_accent_green),
    High(MIN_VALUE_HIGH, R.drawable.icn_battery_80_percent, CommonUiR.color.adc_accent_green),
    Medium(MIN_VALUE_MEDIUM, R.drawable.icn_battery_50_percent, R.color.adc_accent_yellow),
    Low(MIN_VALUE_LOW, R.drawable.icn_battery_40_percent, R.color.adc_accent_yellow),
    VeryLow(MIN_VALUE_VERY_LOW, R.drawable.icn_battery_10_percent, CommonUiR.color.adc_accent_red),
    Error(-Int.MAX_VALUE, CommonUiR.drawable.icn_warning, CommonUiR.color.adc_accent_red),
    Empty(EMPTY, R.drawable.icn_battery_empty, CommonUiR.color.adc_accent_red),
    Loading(EMPTY + 1, R.drawable.icn_battery_50_percent, CommonUiR.color.gray_60),
    Unknown(Int.MIN_VALUE, CommonUiR.drawable.icn_circle_x, CommonUiR.color.gray_60),
    ;

    companion object {
        /**
         * Never throws. Unknown's level is Int.MIN_VALUE, so every value matches at least that
         * entry, and null also gives Unknown.
         */
        fun fromInt(
            integer: Int?,
        ): DroneBatteryLevelUiModel = integer?.let { value ->
            entries.first { it.batteryLevel <= value }
        } ?: Unknown
    }
}
