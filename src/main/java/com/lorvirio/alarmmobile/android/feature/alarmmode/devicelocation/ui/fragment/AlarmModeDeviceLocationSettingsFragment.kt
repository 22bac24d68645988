/*
 * Shows the alarm-mode device location sharing settings screen, which mixes an XML view-binding
 * layout with Compose content placed into host views of that layout. The presenter drives the
 * screen through the view interface methods, which toggle alert visibility, set the switch and
 * disable editing. It also exposes a state flow that the Compose granularity group collects. User
 * actions go back to the presenter: row clicks report the new switch value and option clicks
 * report a granularity enum. The row's accessibility delegate is replaced each time the switch
 * value is set.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AlarmModeDeviceLocationSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.presenter.AlarmModeDeviceLocationSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.presenter.AlarmModeDeviceLocationSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.view.AlarmModeDeviceLocationSettingsView
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.commonui.compose.component.CheckSelect
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.compose.util.titleSubtitleContentDescription
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Implements its own view interface so the presenter it creates can call back into it, and passes
 * its layout resource to the base fragment.
 */
class AlarmModeDeviceLocationSettingsFragment :
    AlarmMvpFragment<AlarmModeDeviceLocationSettingsClient, AlarmModeDeviceLocationSettingsView, AlarmModeDeviceLocationSettingsPresenter>(
        R.layout.alarm_mode_device_location_settings_fragment
    ),
    AlarmModeDeviceLocationSettingsView {

    /**
     * Binds lazily through the layout's generated bind function, so it is only used from
     * onViewCreated onward.
     */
    private val binding by viewBinding(AlarmModeDeviceLocationSettingsFragmentBinding::bind)

    override fun getTitleResource(): Int = R.string.alarm_mode_location_sharing

    override fun hasTitle() = true

    /**
     * Each Compose host gets its content here once, while the visibility of the alert hosts is
     * changed later by the presenter through the view methods below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.alarmModeLocationFeatureInlineAlert.setContentAndTheme {
            AlarmModeLocationFeatureInlineAlert()
        }

        binding.alarmModeFeatureNavInlineAlert.setContentAndTheme {
            AlarmModeFeatureNavigationInlineAlert()
        }

        binding.locationPushNotificationIssue.setContentAndTheme {
            LocationPushNotificationIssue(presenter::pushNotificationIssueClicked)
        }

        // The switch is flipped before the presenter is told, so switchToggled receives the new
        // value. For example, an unchecked switch becomes checked and the presenter gets true.
        binding.switchRow.setOnClickListener {
            toggleLocationSharingSwitch(!binding.locationShareSwitch.isChecked)
            presenter.switchToggled(binding.locationShareSwitch.isChecked)
        }

        // The selection shown comes only from presenter state, so a click changes the checked
        // option only after the presenter updates selectedGranularity. Collection is tied to the
        // lifecycle, so updates are collected only while the lifecycle is active.
        binding.locationGranularityOptions.setContentAndTheme {
            val state by presenter.state.collectAsStateWithLifecycle()
            GranularityCheckSelectGroup(
                granularity = state.selectedGranularity,
                enabled = state.isGranularityEnabled,
                onClickHomeAwaySetting = {
                    presenter.locationGranularityChanged(AlarmModeDeviceLocationGranularity.HOME_AWAY)
                },
                onClickHomeAwayWithDistanceSetting = {
                    presenter.locationGranularityChanged(AlarmModeDeviceLocationGranularity.HOME_AWAY_AND_DISTANCE)
                }
            )
        }
    }

    /**
     * Update the view and make sure content-description is added. This is important since the entire layout is
     * clickable, so the row should be the clickable part, not the child.
     */
    private fun toggleLocationSharingSwitch(isChecked: Boolean) {
        binding.locationShareSwitch.isChecked = isChecked
        updateLocationSharingToggleContentDescription()
    }

    /**
     * Each call installs a fresh delegate on the row, not the switch, so the row is announced as
     * one checkable item. Checked state and action text are read when node info is built. A
     * checked switch gets the disable text, and an unchecked one gets the enable text.
     */
    private fun updateLocationSharingToggleContentDescription() {
        with(binding) {
            switchRow.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isCheckable = true
                    info.isChecked = locationShareSwitch.isChecked
                    // When the row is disabled, no custom click label is added, matching
                    // disableEditing where the row can no longer be toggled.
                    if (switchRow.isEnabled) {
                        val directions = if (locationShareSwitch.isChecked) getString(R.string.accessibility_disable_alarm_mode_device_location) else getString(R.string.accessibility_enable_alarm_mode_device_location)
                        info.addAction(
                            AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                                directions
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the card takes no space when hidden.
     */
    override fun showOrHidePushNotificationIssueCard(show: Boolean) {
        binding.locationPushNotificationIssue.visibility = if (show) VISIBLE else GONE
    }

    override fun showSystemGroupNotificationsView() {
        startNewFragment(DeviceNotificationsFragment.newInstance(), true)
    }

    override fun showAlarmModeFeatureSettingsAlert() {
        binding.alarmModeFeatureNavInlineAlert.visibility = VISIBLE
    }

    override fun hideAlarmModeFeatureSettingsAlert() {
        binding.alarmModeFeatureNavInlineAlert.visibility = GONE
    }

    override fun showAlarmModeFeatureDisabledAlert() {
        binding.alarmModeLocationFeatureInlineAlert.visibility = VISIBLE
    }

    /**
     * Updates the switch from presenter state without calling switchToggled, unlike a row click,
     * so no report goes back to the presenter.
     */
    override fun setSwitch(isEnabled: Boolean) {
        binding.locationShareSwitch.isChecked = isEnabled
        updateLocationSharingToggleContentDescription()
    }

    override fun disableAlarmModeDeviceLocationSharingCard() {
        disableEditing()
    }

    /**
     * Disabling the row stops its click listener from firing, and the delegate then leaves out the
     * click action.
     */
    private fun disableEditing() {
        binding.locationShareSwitch.isEnabled = false
        binding.switchRow.isEnabled = false
    }

    /**
     * The presenter is built from the fragment's alarmApplication.
     */
    override fun createPresenter(): AlarmModeDeviceLocationSettingsPresenter = AlarmModeDeviceLocationSettingsPresenterImpl(alarmApplication)
}

/**
 * Renders the two granularity options as radio-role selectors that share one enabled flag. If
 * granularity matches neither option, both show as unselected.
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
        val homeAwayTitle = stringResource(R.string.home_away_title)
        val homeAwayDesc = stringResource(R.string.home_away_description)
        // The content description joins title and subtitle, so screen readers hear both for the
        // option.
        CheckSelect(
            selected = granularity == AlarmModeDeviceLocationGranularity.HOME_AWAY,
            onClick = onClickHomeAwaySetting,
            role = Role.RadioButton,
            enabled = enabled,
            contentDescription = titleSubtitleContentDescription(title = homeAwayTitle, subtitle = homeAwayDesc)
        ) {
            ListItem.Default(
                title = homeAwayTitle,
                supportingText = homeAwayDesc
            )
        }

        val homeAwayWithDistanceTitle = stringResource(R.string.home_away_distance_title)
        val homeAwayWithDistanceDesc = stringResource(R.string.home_away_distance_description)

        CheckSelect(
            selected = granularity == AlarmModeDeviceLocationGranularity.HOME_AWAY_AND_DISTANCE,
            onClick = onClickHomeAwayWithDistanceSetting,
            role = Role.RadioButton,
            enabled = enabled,
            contentDescription = titleSubtitleContentDescription(title = homeAwayWithDistanceTitle, subtitle = homeAwayWithDistanceDesc)
        ) {
            ListItem.Default(
                title = homeAwayWithDistanceTitle,
                supportingText = homeAwayWithDistanceDesc
            )
        }
    }
}

/**
 * Shows a fixed alert with a location pin glyph, and takes no inputs. The fragment reveals it
 * through showAlarmModeFeatureDisabledAlert.
 */
@Composable
internal fun AlarmModeLocationFeatureInlineAlert() {
    InlineAlert.Default(
        title = stringResource(R.string.alarm_mode_feature_turned_off_title),
        description = stringResource(R.string.alarm_mode_feature_turned_off_description),
        icon = GlyphConstants.LOCATION_PIN
    )
}

/**
 * The button forwards to onClickAction, which the fragment wires to
 * presenter.pushNotificationIssueClicked. The orange accent color marks it as a warning.
 */
@Composable
internal fun LocationPushNotificationIssue(onClickAction: () -> Unit) {
    InlineAlert.Actionable(
        title = stringResource(R.string.location_push_notification_issue_title),
        description = stringResource(R.string.alarm_mode_push_notification_issue_description),
        buttonText = stringResource(R.string.location_push_notification_issue_button),
        onButtonClick = onClickAction,
        icon = GlyphConstants.WARNING,
        color = colorResource(R.color.adc_accent_orange)
    )
}

/**
 * A description-only alert with no title or action, shown or hidden through the feature settings
 * alert methods.
 */
@Composable
internal fun AlarmModeFeatureNavigationInlineAlert() {
    InlineAlert.Default(
        description = stringResource(R.string.alarm_mode_feature_navigation_description),
        icon = GlyphConstants.INFO
    )
}
