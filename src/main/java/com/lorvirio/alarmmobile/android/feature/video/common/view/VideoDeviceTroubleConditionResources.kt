package com.lorvirio.alarmmobile.android.feature.video.common.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R

/**
 * The icon, and the tint it is drawn with, that a video device shows for its trouble condition.
 */
enum class VideoDeviceTroubleConditionResources(@DrawableRes val icon: Int, @ColorRes val color: Int) {
    NONE(R.drawable.icn_battery_full, R.color.action_icon_green),
    LOW_BATTERY(R.drawable.icn_battery_10_percent, R.color.action_icon_orange),
    CRITICAL_LOW_BATTERY(R.drawable.icn_battery_empty, R.color.action_icon_red),
    LOW_VOLTAGE_SHUTDOWN(R.drawable.icn_battery_depleted, R.color.action_icon_red),
    LOW_TEMP_CUTOFF(R.drawable.icn_battery_cold_weather, R.color.action_icon_red),
    HIGH_TEMP_CUTOFF(R.drawable.icn_high_temperature_issue, R.color.action_icon_red),
    LOW_BATTERY_AND_LOW_TEMP(R.drawable.icn_battery_cold_weather, R.color.action_icon_orange)
}
