/*
 * Describes, as fixed sets of Android resource ids, how a permission error row on the safety
 * button dashboard card looks: its icon, its message, a settings link text and the colors for the
 * text and the link. Each data object is one complete combination. A caller picks one and passes
 * it to SafetyButtonCardPermissionErrorViewBinding.update, which tints the icon and message with
 * textColor and colors the link with underlinedTextColor. Both ActiveSession variants use gray_0
 * for both colors. The other four use the dashboard header text color with the blue accent for the
 * link.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.common.dashboardcard.R as DashboardCardR
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR

/**
 * Every field is a resource id rather than a resolved color or string, so the view resolves it
 * against its own context. The annotations let lint flag a resource of the wrong type.
 */
sealed class PermissionErrorViewModel(
    @ColorRes val textColor: Int,
    @ColorRes val underlinedTextColor: Int,
    @StringRes val errorMessageId: Int,
    @StringRes val permissionSettingsLinkTextId: Int,
    @DrawableRes val permissionIconResId: Int
) {

    /**
     * Location services error in the dashboard's standard colors. It has the same message, link
     * and icon as LocationErrorActiveSession and differs only in its two colors.
     */
    data object LocationErrorActiveState : PermissionErrorViewModel(
        textColor = DashboardCardR.color.dashboard_card_header_text_color,
        underlinedTextColor = R.color.adc_accent_uiblue,
        errorMessageId = SafetyButtonR.string.safety_button_location_services_error,
        permissionSettingsLinkTextId = SafetyButtonR.string.safety_button_check_phone_settings,
        permissionIconResId = R.drawable.icn_location
    )

    data object LocationErrorActiveSession : PermissionErrorViewModel(
        textColor = CommonUiR.color.gray_0,
        underlinedTextColor = CommonUiR.color.gray_0,
        errorMessageId = SafetyButtonR.string.safety_button_location_services_error,
        permissionSettingsLinkTextId = SafetyButtonR.string.safety_button_check_phone_settings,
        permissionIconResId = R.drawable.icn_location
    )

    /**
     * Same icon, colors and link as LocationErrorActiveState, but the message is the app module's
     * location access string instead of the safety button module's location services one.
     */
    data object LocationServicesLocationAccessErrorState : PermissionErrorViewModel(
        textColor = DashboardCardR.color.dashboard_card_header_text_color,
        underlinedTextColor = R.color.adc_accent_uiblue,
        errorMessageId = R.string.safety_button_location_access_error,
        permissionSettingsLinkTextId = SafetyButtonR.string.safety_button_check_phone_settings,
        permissionIconResId = R.drawable.icn_location
    )

    /**
     * The only variant that uses the wellness activity icon.
     */
    data object LocationServicesActivityAccessErrorState : PermissionErrorViewModel(
        textColor = DashboardCardR.color.dashboard_card_header_text_color,
        underlinedTextColor = R.color.adc_accent_uiblue,
        errorMessageId = R.string.safety_button_activity_access_error,
        permissionSettingsLinkTextId = SafetyButtonR.string.safety_button_check_phone_settings,
        permissionIconResId = R.drawable.icn_wellness_activity
    )

    /**
     * The link text asks the user to enable notifications instead of checking phone settings.
     * NotificationsErrorActiveSession below is the same row in gray_0.
     */
    data object NotificationsErrorActiveState : PermissionErrorViewModel(
        textColor = DashboardCardR.color.dashboard_card_header_text_color,
        underlinedTextColor = R.color.adc_accent_uiblue,
        errorMessageId = R.string.safety_button_notifications_permission_error,
        permissionSettingsLinkTextId = R.string.safety_button_enable_notifications,
        permissionIconResId = R.drawable.icn_doorbell
    )

    data object NotificationsErrorActiveSession : PermissionErrorViewModel(
        textColor = CommonUiR.color.gray_0,
        underlinedTextColor = CommonUiR.color.gray_0,
        errorMessageId = R.string.safety_button_notifications_permission_error,
        permissionSettingsLinkTextId = R.string.safety_button_enable_notifications,
        permissionIconResId = R.drawable.icn_doorbell
    )

}
