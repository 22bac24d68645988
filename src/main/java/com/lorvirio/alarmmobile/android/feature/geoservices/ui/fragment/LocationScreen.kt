/*
 * Draws the location settings screen in Compose. Everything it shows comes from parameters passed
 * in by the caller, and the only state it remembers is the scroll position. LocationScreen stacks
 * optional alerts, the location toggle group, the per-feature permission group, the stop-tracking
 * group and a device-name sync alert, and shows a spinner on top while loading. Each private
 * composable turns one slice of those parameters into InsetGroup, ListItem or InlineAlert
 * components. Every user action goes straight back out through the given lambdas. The nullable
 * syncDeviceName does two jobs: it decides whether the sync alert appears, and it also decides
 * whether the device name row can be clicked.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures.LocationSharingFeature
import com.lorvirio.alarmmobile.commonui.R as commonuiR
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.component.InsetGroup
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * The order of the Column children sets the on-screen order: push alert, geofencing alert, general
 * issues, toggle, features, stop tracking, then sync. To change what is shown, the caller must
 * pass new parameter values; nothing here changes them.
 */
@Composable
fun LocationScreen(
    isLoading: Boolean,
    isGeoServicesEnabled: Boolean,
    isToggleEnabled: Boolean,
    onGeoServicesToggleChanged: (enabled: Boolean) -> Unit,
    deviceName: String?,
    onChangeDeviceNameClick: () -> Unit,
    featurePermissions: ImmutableList<Pair<LocationSharingFeature, () -> Unit>>,
    isStopTrackingVisible: Boolean,
    onStopTrackingClick: () -> Unit,
    isIssuesVisible: Boolean,
    onIssuesClick: () -> Unit,
    syncDeviceName: String?,
    deviceSyncState: Button.State,
    onDeviceSyncClick: () -> Unit,
    isGeoFencingIssueVisible: Boolean,
    isPushNotificationIssueVisible: Boolean,
    isBusinessLocation: Boolean,
    onGeoFencingIssueClick: () -> Unit,
    onPushNotificationIssueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box centers its children, so the spinner drawn after the Column lands in the middle of
    // the screen on top of the content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(commonuiR.color.background_base)),
        contentAlignment = Alignment.Center
    ) {
        // verticalScroll comes before padding, so the 16.dp padding sits inside the scrolling
        // content and scrolls with it. spacedBy puts gaps only between children that are actually
        // emitted, so a hidden section leaves no blank space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (isPushNotificationIssueVisible) {
                PushNotificationIssue(
                    onClick = onPushNotificationIssueClick
                )
            }

            // isBusinessLocation matters only when this alert is shown, because it only chooses
            // the alert's wording.
            if (isGeoFencingIssueVisible) {
                GeoFencingIssue(
                    isBusinessLocation = isBusinessLocation,
                    onClick = onGeoFencingIssueClick
                )
            }

            if (isIssuesVisible) {
                LocationIssues(onClick = onIssuesClick)
            }

            // The device name row is clickable only while no sync name is pending. For example, if
            // syncDeviceName is "Tablet", the row loses its chevron and click handler, and the
            // sync alert further down offers the action instead.
            LocationToggle(
                isGeoServicesEnabled = isGeoServicesEnabled,
                isToggleEnabled = isToggleEnabled,
                onGeoServicesToggleChanged = onGeoServicesToggleChanged,
                deviceName = deviceName,
                isDeviceNameClickable = syncDeviceName == null,
                onChangeDeviceNameClick = onChangeDeviceNameClick
            )

            // An empty list skips the whole group, header included, rather than showing a titled
            // group with no rows.
            if (featurePermissions.isNotEmpty()) {
                LocationFeaturePermissions(featurePermissions = featurePermissions)
            }

            if (isStopTrackingVisible) {
                StopTracking(onStopTrackingClick = onStopTrackingClick)
            }

            // This null check smart-casts syncDeviceName to String, which DeviceSync requires as a
            // non-null parameter.
            if (syncDeviceName != null) {
                DeviceSync(
                    syncDeviceName = syncDeviceName,
                    state = deviceSyncState,
                    onClick = onDeviceSyncClick
                )
            }
        }

        // The spinner is emitted after the Column, so it draws above it. The content underneath
        // stays on screen while loading.
        if (isLoading) {
            ProgressIndicator.Circular()
        }
    }
}

/**
 * Builds a group of three or four rows: toggle, divider, help text, plus a device name row when
 * deviceName is non-null. Each row is kept as a composable lambda that InsetGroup renders.
 */
@Composable
private fun LocationToggle(
    isGeoServicesEnabled: Boolean,
    isToggleEnabled: Boolean,
    onGeoServicesToggleChanged: (enabled: Boolean) -> Unit,
    deviceName: String?,
    isDeviceNameClickable: Boolean,
    onChangeDeviceNameClick: () -> Unit
) {
    // The accessibility label names the action a click would perform, so it is the opposite of the
    // current state. When location is enabled, the label reads as "disable".
    val toggleText = if (isGeoServicesEnabled) {
        stringResource(R.string.accessibility_disable_geo_services)
    } else {
        stringResource(R.string.accessibility_enable_geo_services)
    }

    InsetGroup(
        header = null,
        items = buildList<@Composable () -> Unit> {
            add {
                val text = stringResource(R.string.settings_location)
                ListItem.Toggle(
                    title = text,
                    checked = isGeoServicesEnabled,
                    onCheckedChange = onGeoServicesToggleChanged,
                    enabled = isToggleEnabled,
                    modifier = Modifier.semantics {
                        // This custom semantic click action reports the inverted value through the
                        // same callback the switch uses. It returns true to tell accessibility
                        // services the action was handled.
                        onClick(toggleText) {
                            onGeoServicesToggleChanged(!isGeoServicesEnabled)
                            true
                        }
                    }
                )
            }

            // A 1.dp gray divider separates the toggle row from its help text.
            add { Divider(thickness = 1.dp, color = colorResource(commonuiR.color.gray_40)) }

            add { ListItem.HelpText(text = stringResource(R.string.location_toggle_description)) }

            // A null deviceName leaves the row out entirely, so DeviceName never receives null
            // from this call.
            if (deviceName != null) {
                add {
                    DeviceName(
                        deviceName = deviceName,
                        isClickable = isDeviceNameClickable,
                        onClick = onChangeDeviceNameClick
                    )
                }
            }
        }.toImmutableList()
    )
}

/**
 * When isClickable is false, both the trailing chevron and onClick are null, so the row shows as
 * plain title and supporting text with no tap target.
 */
@Composable
private fun DeviceName(
    deviceName: String?,
    isClickable: Boolean,
    onClick: () -> Unit
) {
    ListItem.Default(
        title = stringResource(R.string.location_device_name_text),
        supportingText = deviceName,
        trailingIcon = if (isClickable) {
            {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        } else null,
        showDivider = false,
        onClick = if (isClickable) onClick else null
    )
}

/**
 * Each pair holds a feature and the handler for its row. The index is used only to drop the
 * divider after the last row. With three features, rows 0 and 1 show a divider and row 2 does not.
 */
@Composable
private fun LocationFeaturePermissions(
    featurePermissions: ImmutableList<Pair<LocationSharingFeature, () -> Unit>>
) {
    InsetGroup(
        header = stringResource(R.string.features_with_location_title),
        items = featurePermissions.mapIndexed<Pair<LocationSharingFeature, () -> Unit>, @Composable () -> Unit> { index, pair ->
            @Composable {
                // The pair is destructured into the feature, which supplies the title resource and
                // opt-in flag, and the click handler for this row.
                val (feature, onClick) = pair
                ListItem.Default(
                    title = stringResource(feature.featureName),
                    showDivider = index != (featurePermissions.size - 1),
                    leadingIcon = {
                        if (feature.optedIn) {
                            // Opted-in features get a green check and the rest a gray cross. Both
                            // icons have a null contentDescription, so the screen reader gets only
                            // the title.
                            Icon(
                                painter = painterResource(R.drawable.circle_check_mark),
                                tint = colorResource(commonuiR.color.adc_accent_green),
                                contentDescription = null
                            )
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.icn_circle_x_o),
                                tint = colorResource(commonuiR.color.gray_60),
                                contentDescription = null
                            )
                        }
                    },
                    trailingIcon = {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = null
                        )
                    },
                    onClick = onClick
                )
            }
        }.toImmutableList()
    )
}

/**
 * The click handler is attached to the whole group through its modifier, so tapping anywhere in
 * the group, not only the button row, calls onStopTrackingClick.
 */
@Composable
private fun StopTracking(
    onStopTrackingClick: () -> Unit
) {
    InsetGroup(
        header = null,
        items = buildList<@Composable () -> Unit> {
            add {
                Divider(
                    thickness = 1.dp,
                    color = colorResource(commonuiR.color.gray_40)
                )
            }

            add {
                ListItem.HelpText(
                    text = stringResource(R.string.location_stop_help_text),
                )
            }

            // ListItem.Button gets only a text here. Its taps reach onStopTrackingClick through
            // the group's clickable modifier below.
            add {
                ListItem.Button(
                    text = stringResource(R.string.location_stop_button_text)
                )
            }
        }.toPersistentList(),
        modifier = Modifier.clickable(onClick = onStopTrackingClick)
    )
}

/**
 * This is a general info alert whose single button calls onClick. Unlike the two issue alerts
 * below, it passes no color.
 */
@Composable
private fun LocationIssues(
    onClick: () -> Unit
) {
    InlineAlert.Actionable(
        buttonText = stringResource(R.string.location_resolve_issues_title),
        onButtonClick = onClick,
        title = stringResource(R.string.location_issues_text),
        description = stringResource(R.string.location_issues_alert_description),
        icon = GlyphConstants.INFO
    )
}

/**
 * The warning glyph and orange accent set this alert apart from the info-style issues alert.
 */
@Composable
private fun PushNotificationIssue(
    onClick: () -> Unit
) {
    InlineAlert.Actionable(
        title = stringResource(R.string.location_push_notification_issue_title),
        onButtonClick = onClick,
        buttonText = stringResource(R.string.location_push_notification_issue_button),
        description = stringResource(R.string.location_push_notification_issue_description),
        icon = GlyphConstants.WARNING,
        color = colorResource(R.color.adc_accent_orange)
    )
}

@Composable
private fun GeoFencingIssue(
    isBusinessLocation: Boolean,
    onClick: () -> Unit
) {
    // Picks the title and description resources as one pair: the home wording when the location is
    // not a business, otherwise the business wording. The button text is the same in both cases.
    val (titleRes, descriptionRes) = if (isBusinessLocation.not()) {
        R.string.location_geo_coding_issue_home_title to R.string.location_geo_coding_issue_home_description
    } else {
        R.string.location_geo_coding_issue_business_title to R.string.location_geo_coding_issue_business_description
    }

    InlineAlert.Actionable(
        title = stringResource(titleRes),
        onButtonClick = onClick,
        buttonText = stringResource(R.string.location_geo_coding_issue_button),
        description = stringResource(descriptionRes),
        icon = GlyphConstants.WARNING,
        color = colorResource(R.color.adc_accent_orange)
    )
}

/**
 * Uses the buttons slot instead of buttonText, so the caller's Button.State reaches Button.Branded
 * directly. syncDeviceName fills the format argument in the description string.
 */
@Composable
private fun DeviceSync(
    syncDeviceName: String,
    state: Button.State,
    onClick: () -> Unit,
) {
    InlineAlert.Actionable(
        description = stringResource(R.string.device_name_sync_device_names_description, syncDeviceName),
        icon = GlyphConstants.INFO,
        buttons = {
            Button.Branded(
                text = stringResource(R.string.device_name_sync_now_action),
                onClick = onClick,
                state = state
            )
        }
    )
}
