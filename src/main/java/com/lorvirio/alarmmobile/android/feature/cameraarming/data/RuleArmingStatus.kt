/*
 * Maps the integer arming status of a camera arming rule to what the UI shows: an icon, a color
 * and two string resources, one for the dashboard and one for the feature screen. The sealed
 * hierarchy groups statuses that share a look. The disarmed family uses the disarmed icon and
 * green, the disabled family and OverQuota use the disabled icon and gray, and Armed uses the
 * armed icon and red. getStatusFromValue turns a raw code into one of these objects.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

sealed class RuleArmingStatus(
    @param:DrawableRes val drawableRes: Int,
    @param:ColorRes val statusColor: Int,
    @param:StringRes val dashboardStateText: Int,
    @param:StringRes val featureScreenStateText: Int
) {
    /**
     * Subclasses choose only the two texts, because the icon and color are fixed here. Disarmed
     * and Paused pass the same texts, as do OutOfSchedule and OutOfVacationWatch, so each pair
     * looks identical on screen.
     */
    sealed class DisarmedRuleArmingStatus(
        @param:StringRes private val disarmDashboardStateText: Int,
        @param:StringRes private val disarmFeatureScreenText: Int
    ) : RuleArmingStatus(
        drawableRes = R.drawable.icn_rvm_disarmed,
        statusColor = CommonUiR.color.adc_accent_green,
        dashboardStateText = disarmDashboardStateText,
        featureScreenStateText = disarmFeatureScreenText
    ) {
        data object Disarmed : DisarmedRuleArmingStatus(
            R.string.camera_arming_all_cameras_disarmed,
            R.string.disarmed
        )

        data object Paused : DisarmedRuleArmingStatus(
            R.string.camera_arming_all_cameras_disarmed,
            R.string.disarmed
        )

        data object OutOfSchedule : DisarmedRuleArmingStatus(
            R.string.camera_arming_disarmed_by_schedule_dashboard,
            R.string.camera_arming_disarmed_by_schedule
        )

        data object OutOfVacationWatch : DisarmedRuleArmingStatus(
            R.string.camera_arming_disarmed_by_schedule_dashboard,
            R.string.camera_arming_disarmed_by_schedule
        )

        data object Exception : DisarmedRuleArmingStatus(
            R.string.camera_arming_disarmed_by_automation_dashboard,
            R.string.camera_arming_disarmed_by_automation
        )

    }

    /**
     * None and Off pass the same dashboard text, and the feature screen always gets
     * R.string.disabled.
     */
    sealed class Disabled(
        @param:StringRes private val disableDashboardStateText: Int
    ) : RuleArmingStatus(
        drawableRes = R.drawable.icn_rvm_disabled,
        statusColor = CommonUiR.color.gray_60,
        dashboardStateText = disableDashboardStateText,
        featureScreenStateText = R.string.disabled
    ) {
        data object None : Disabled(
            R.string.camera_arming_schedules_disabled_dashboard
        )

        data object Off : Disabled(
            R.string.camera_arming_schedules_disabled_dashboard
        )
    }

    data object OverQuota : RuleArmingStatus(
            drawableRes = R.drawable.icn_rvm_disabled,
            statusColor = CommonUiR.color.gray_60,
            dashboardStateText = R.string.camera_arming_schedules_over_quota_dashboard,
            featureScreenStateText = R.string.camera_arming_schedules_over_quota
    )

    /**
     * A data class rather than an object, so getStatusFromValue builds a new instance on each call
     * and equality goes by areAllCamerasArmed, which that method always leaves true; the flag
     * changes none of the resources passed up.
     */
    data class Armed(
        val areAllCamerasArmed: Boolean = true
    ) : RuleArmingStatus(
        drawableRes = R.drawable.icn_rvm_armed,
        statusColor = CommonUiR.color.adc_accent_red,
        dashboardStateText = R.string.camera_arming_all_cameras_armed,
        featureScreenStateText = R.string.armed
    )

    companion object {
        /**
         * Codes 0 to 7 and 99 are recognized; every other code, negatives included, falls back to
         * Disabled.None, so an unknown status shows as disabled instead of failing. Example: 4
         * gives Paused, 8 gives Disabled.None.
         */
        fun getStatusFromValue(value: Int): RuleArmingStatus {
            return when (value) {
                0 -> Disabled.None
                1 -> Armed()
                2 -> Disabled.Off
                3 -> OverQuota
                4 -> DisarmedRuleArmingStatus.Paused
                5 -> DisarmedRuleArmingStatus.OutOfSchedule
                6 -> DisarmedRuleArmingStatus.OutOfVacationWatch
                7 -> DisarmedRuleArmingStatus.Exception
                99 -> DisarmedRuleArmingStatus.Disarmed
                else -> Disabled.None
            }
        }
    }
}
