/*
 * Builds AmbientProgressBarModel values for a battery tile out of 100. The normal state picks a
 * colour and icon by percentage band. The charging state always shows the blue charging icon. The
 * pending state shows a zero value with a dashed-line text instead of a number.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.res.Resources
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.commonui.R.color.gray_40

object AmbientBatteryTileHelper {

    fun getProgressBarModel(
        percentage: Int,
        resources: Resources
    ): AmbientProgressBarModel {
        // Starts with the raw percentage; the bands below only adjust icon, colour and, for
        // non-positive input, the value.
        val model = AmbientProgressBarModel(percentage, 100)
        // Bands are inclusive. For input above 100 no branch matches, so the icon and colour
        // fields keep what the constructor gave them.
        when (percentage) {
            in Int.MIN_VALUE..0 -> {
                // Clamps negatives, so -5 is shown as 0% with the empty icon.
                model.currentValue = 0
                model.iconColorResId = R.color.ambient_circle_red_color
                model.iconResId = R.drawable.icn_battery_empty
            }
            in 1..20 -> {
                model.iconColorResId = R.color.ambient_circle_red_color
                model.iconResId = R.drawable.icn_battery_10_percent
            }
            in 21..59 -> {
                model.iconColorResId = R.color.ambient_circle_yellow_color
                model.iconResId = R.drawable.icn_battery_40_percent
            }
            in 60..99 -> {
                model.iconColorResId = R.color.ambient_circle_green_color
                model.iconResId = R.drawable.icn_battery_80_percent
            }
            100 -> {
                model.iconColorResId = R.color.ambient_circle_green_color
                model.iconResId = R.drawable.icn_battery_full
            }
        }
        // Reads the possibly clamped model.currentValue rather than percentage, so the text agrees
        // with the bar.
        model.formattedValue =
            resources.getString(
                R.string.ambient_progress_bar_value_with_percentage,
                model.currentValue
            )

        return model
    }

    fun getProgressBarModelChargingState(
        percentage: Int,
        resources: Resources
    ): AmbientProgressBarModel {
        // Unlike getProgressBarModel, the percentage is neither clamped nor banded here; the icon
        // and colour are fixed.
        return AmbientProgressBarModel(
            currentValue = percentage,
            100,
            iconColorResId = R.color.adc_accent_blue,
            iconResId = R.drawable.icn_status_battery_charging,
            formattedValue =
            resources.getString(
                R.string.ambient_progress_bar_value_with_percentage,
                percentage
            )
        )
    }

    fun getProgressBarModelPendingState(
        resources: Resources
    ): AmbientProgressBarModel {
        // Uses the full-battery icon in gray, and the text is a placeholder string rather than a
        // percentage.
        return AmbientProgressBarModel(
            currentValue = 0,
            100,
            iconColorResId = gray_40,
            iconResId = R.drawable.icn_battery_full,
            formattedValue = resources.getString(R.string.ambient_pending_update_dashed_line)
        )
    }
}
