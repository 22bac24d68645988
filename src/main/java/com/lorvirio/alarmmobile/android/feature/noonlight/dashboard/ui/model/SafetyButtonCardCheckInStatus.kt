/*
 * Maps each check-in state of the safety button card to an icon, a color and a header string, all
 * given as resource ids.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR

enum class SafetyButtonCardCheckInStatus(
    @DrawableRes val iconRes: Int,
    @ColorRes val colorRes: Int,
    @StringRes val stringRes: Int,
) {
    CHECK_IN_ACTIVE(
        iconRes = CommonUiR.drawable.icn_warning,
        colorRes = CommonUiR.color.gray_0,
        stringRes = SafetyButtonR.string.safety_button_check_in
    ),
    /**
     * SNOOZED and TODAY share the date icon and differ only in accent color (orange versus blue)
     * and in their description string.
     */
    CHECK_IN_SNOOZED(
        iconRes = SafetyButtonR.drawable.icn_date_day,
        colorRes = R.color.adc_accent_orange,
        stringRes = SafetyButtonR.string.safety_button_check_in_card_header_snoozed_description
    ),
    CHECK_IN_TODAY(
        iconRes = SafetyButtonR.drawable.icn_date_day,
        colorRes = R.color.adc_accent_blue,
        stringRes = SafetyButtonR.string.safety_button_check_in_card_header_today_description
    ),
    /**
     * NONE reuses CHECK_IN_ACTIVE's icon and string but has a transparent color resource.
     */
    NONE(
        iconRes = CommonUiR.drawable.icn_warning,
        colorRes = R.color.transparent,
        stringRes = SafetyButtonR.string.safety_button_check_in
    )
}
