package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.commonui.compose.component.CheckSelect
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.util.titleSubtitleContentDescription

/**
 * Shows the two granularity options as a single-choice group. A granularity other than these two
 * values leaves both unchecked, and `enabled` turns both on or off together.
 */
@Composable
internal fun GranularityCheckSelectGroup(
    granularity: AlarmModeDeviceLocationGranularity,
    enabled: Boolean,
    onClickHomeAwaySetting: () -> Unit,
    onClickHomeAwayWithDistanceSetting: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each title and description is read once and used twice, so the visible text and the
        // spoken description always match.
        val homeAwayTitle = stringResource(R.string.home_away_title)
        val homeAwayDesc = stringResource(R.string.home_away_description)
        // The radio button role makes accessibility services announce one choice within a group,
        // not an independent toggle.
        CheckSelect(
            isChecked = granularity == AlarmModeDeviceLocationGranularity.HOME_AWAY,
            onClick = onClickHomeAwaySetting,
            role = Role.RadioButton,
            isEnabled = enabled,
            contentDescription = titleSubtitleContentDescription(title = homeAwayTitle, subtitle = homeAwayDesc)
        ) {
            ListItem.Default(
                title = homeAwayTitle,
                subtitle = homeAwayDesc
            )
        }

        val homeAwayWithDistanceTitle = stringResource(R.string.home_away_distance_title)
        val homeAwayWithDistanceDesc = stringResource(R.string.home_away_distance_description)

        CheckSelect(
            isChecked = granularity == AlarmModeDeviceLocationGranularity.HOME_AWAY_AND_DISTANCE,
            onClick = onClickHomeAwayWithDistanceSetting,
            role = Role.RadioButton,
            isEnabled = enabled,
            contentDescription = titleSubtitleContentDescription(title = homeAwayWithDistanceTitle, subtitle = homeAwayWithDistanceDesc)
        ) {
            ListItem.Default(
                title = homeAwayWithDistanceTitle,
                subtitle = homeAwayWithDistanceDesc
            )
        }
    }
}

/**
 * Plain alert with a location pin icon and no action.
 */
@Composable
internal fun AlarmModeLocationFeatureInlineAlert() {
    InlineAlert.Default(
        title = stringResource(R.string.alarm_mode_feature_turned_off_title),
        desc = stringResource(R.string.alarm_mode_feature_turned_off_description),
        icon = GlyphConstants.LOCATION_PIN
    )
}

/**
 * `onClickAction` runs only from the alert's action button. Nothing else here triggers it.
 */
@Composable
internal fun LocationPushNotificationIssue(onClickAction: () -> Unit) {
    // The title and button use location strings, while the description comes from an alarm mode
    // string.
    InlineAlert.Actionable(
        title = stringResource(R.string.location_push_notification_issue_title),
        desc = stringResource(R.string.alarm_mode_push_notification_issue_description),
        action = stringResource(R.string.location_push_notification_issue_button),
        onAction = onClickAction,
        icon = GlyphConstants.WARNING,
        iconTint = colorResource(R.color.adc_accent_orange)
    )
}

/**
 * There is no title here, only a description and an info icon.
 */
@Composable
internal fun AlarmModeFeatureNavigationInlineAlert() {
    InlineAlert.Default(
        desc = stringResource(R.string.alarm_mode_feature_navigation_description),
        icon = GlyphConstants.INFO
    )
}
