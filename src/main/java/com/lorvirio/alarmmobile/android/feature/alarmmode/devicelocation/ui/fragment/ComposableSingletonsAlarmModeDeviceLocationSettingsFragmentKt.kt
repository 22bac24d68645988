/*
 * Holds composable content lambdas in object-level vals, so each lambda is created once when the
 * object initializes and the same instance is returned on every read.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.fragment

import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity

/**
 * Composable lambdas of the device location settings screen, kept as shared singleton instances.
 */
internal object ComposableSingletonsAlarmModeDeviceLocationSettingsFragmentKt {
    private val locationFeatureInlineAlert: @Composable () -> Unit = {
        AlarmModeLocationFeatureInlineAlert()
    }

    private val featureNavigationInlineAlert: @Composable () -> Unit = {
        AlarmModeFeatureNavigationInlineAlert()
    }

    /**
     * The click action is an empty lambda, so tapping the issue does nothing.
     */
    private val locationPushNotificationIssue: @Composable () -> Unit = {
        LocationPushNotificationIssue(onClickAction = {})
    }

    /**
     * Renders the group fixed at HOME_AWAY and enabled, with both setting click handlers doing
     * nothing.
     */
    private val homeAwayGranularityCheckSelectGroup: @Composable () -> Unit = {
        GranularityCheckSelectGroup(
            granularity = AlarmModeDeviceLocationGranularity.HOME_AWAY,
            enabled = true,
            onClickHomeAwaySetting = {},
            onClickHomeAwayWithDistanceSetting = {})
    }

    /**
     * Same content as the private alert above, but readable from anywhere in the module.
     */
    internal val sharedLocationFeatureInlineAlert: @Composable () -> Unit = {
        AlarmModeLocationFeatureInlineAlert()
    }

    internal val sharedFeatureNavigationInlineAlert: @Composable () -> Unit = {
        AlarmModeFeatureNavigationInlineAlert()
    }
}
