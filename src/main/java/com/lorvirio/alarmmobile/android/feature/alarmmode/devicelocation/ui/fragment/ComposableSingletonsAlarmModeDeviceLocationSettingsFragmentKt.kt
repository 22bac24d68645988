package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.fragment

import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity

/**
 * Composable lambdas of the device location settings screen, kept as shared singleton instances.
 */
internal object ComposableSingletonsAlarmModeDeviceLocationSettingsFragmentKt {
    private val lambda1486448244: @Composable () -> Unit = {
        AlarmModeLocationFeatureInlineAlert()
    }

    private val lambda870390123: @Composable () -> Unit = {
        AlarmModeFeatureNavigationInlineAlert()
    }

    /**
     * The click action is empty, so pressing the alert's button does nothing.
     */
    private val lambda_1767046275: @Composable () -> Unit = {
        LocationPushNotificationIssue(onClickAction = {})
    }

    /**
     * Fixed to HOME_AWAY and enabled, with empty click handlers, so the checked option never
     * changes.
     */
    private val lambda_1095009689: @Composable () -> Unit = {
        GranularityCheckSelectGroup(
            granularity = AlarmModeDeviceLocationGranularity.HOME_AWAY,
            enabled = true,
            onClickHomeAwaySetting = {},
            onClickHomeAwayWithDistanceSetting = {})
    }

    /**
     * Same content as the private lambda above, but internal, so other files in the module can
     * share this instance.
     */
    internal val lambda1033363366: @Composable () -> Unit = {
        AlarmModeLocationFeatureInlineAlert()
    }

    internal val lambda1834394525: @Composable () -> Unit = {
        AlarmModeFeatureNavigationInlineAlert()
    }
}
