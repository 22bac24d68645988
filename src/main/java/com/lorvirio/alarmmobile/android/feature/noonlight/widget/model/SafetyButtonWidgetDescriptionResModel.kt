/*
 * Supplies string resource IDs for the safety button widget's status descriptions, with one set
 * per widget size. Callers pick the wide or small object and read the field for the current widget
 * state. The sealed parent fixes the six messages that every size must provide.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

sealed class SafetyButtonWidgetDescriptionResModel(
    @StringRes val noServicePlanDescription: Int,
    @StringRes val useThisDeviceDescription: Int,
    @StringRes val manageSubscriptionDescription: Int,
    @StringRes val notInSupportedCountryDescription: Int,
    @StringRes val pendingIntentDescription: Int,
    @StringRes val locationNotAvailableIntentDescription: Int,
) {
    /**
     * Full-length descriptions for the wide widget.
     */
    data object WideWidgetDescriptionRes : SafetyButtonWidgetDescriptionResModel(
        R.string.safety_button_widget_no_service_plan,
        R.string.safety_button_widget_use_this_device,
        R.string.safety_button_widget_manage_subscription,
        R.string.safety_button_widget_not_in_supported_country_error,
        R.string.safety_button_widget_pending_alarm,
        R.string.safety_button_widget_location_not_available,
    )

    /**
     * Shortened descriptions for the small widget; the location-not-available entry uses the same
     * resource as the wide one, so editing that string changes both sizes.
     */
    data object SmallWidgetDescriptionRes : SafetyButtonWidgetDescriptionResModel(
        R.string.safety_button_widget_no_service_plan_short,
        R.string.safety_button_widget_use_this_device_short,
        R.string.safety_button_widget_manage_subscription_short,
        R.string.safety_button_widget_not_in_supported_country_error_short,
        R.string.safety_button_widget_pending_alarm_short,
        R.string.safety_button_widget_location_not_available,
    )
}
