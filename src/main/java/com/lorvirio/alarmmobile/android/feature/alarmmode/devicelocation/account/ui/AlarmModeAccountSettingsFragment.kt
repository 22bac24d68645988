/*
 * Shows the alarm-mode device-location settings screen: a location-sharing switch on a tappable
 * row, the system name and address, a list of enrolled devices, and two Compose inline alerts. The
 * fragment is the MVP view. A row tap flips the switch locally and passes the new value to the
 * presenter. The presenter pushes state back through applyAlarmModeSettings,
 * updateAlarmModeSettingToggle and the show/hide methods. Low home-fence geo accuracy and a
 * missing write permission each disable and dim the settings card. After every switch change, the
 * row's accessibility delegate is reinstalled so the announced state follows the switch.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AlarmModeSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AlarmModeAccountSettingsFragment :
    AlarmMvpFragment<AlarmModeSettingsClient, AlarmModeSettingsView, AlarmModeSettingsPresenter>(R.layout.alarm_mode_settings_fragment),
    AlarmModeSettingsView {

    /**
     * Computed on first read and then kept for the life of this fragment instance. It gates both
     * the row click listener and the card's enabled state.
     */
    private val hasAlarmModeSettingsPermission by lazy {
        MultiSystemAccessManager().hasSufficientPermissions(
            AlarmModeDeviceLocationWritePermissionChecker(),
        )
    }

    private val alarmModeSettingsFragmentBinding: AlarmModeSettingsFragmentBinding by viewBinding(
        AlarmModeSettingsFragmentBinding::bind,
    )

    /**
     * Created by whichever of onViewCreated or applyAlarmModeSettings runs first, so both paths
     * share one adapter instance.
     */
    private var alarmModeDeviceLocationEnrolledDeviceAdapter: AlarmModeDeviceLocationEnrolledDeviceAdapter? =
        null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The commercial check runs when this content composes, using the currently selected
        // customer. Whether the alert is visible is decided separately in applyAlarmModeSettings.
        alarmModeSettingsFragmentBinding.locationGeoCodingIssue.setContentAndTheme {
            val isCommercial = MultiSystemAccessManager().isCommercialUnit(selectedCustomerId)
            LocationGeoFencingIssueAlert(isCommercial, presenter::geoLocationIssueClicked)
        }

        // Without the permission no listener is attached, so tapping the row does nothing.
        if (hasAlarmModeSettingsPermission) {
            alarmModeSettingsFragmentBinding.locationSharingRow.setOnClickListener {
                // The switch is flipped first and then read back, so the presenter receives the
                // new value. For example, if the switch is off, it becomes true and the presenter
                // gets true.
                toggleLocationSharingSwitch(!alarmModeSettingsFragmentBinding.locationShareSwitch.isChecked)
                presenter.handleAlarmModeSettingToggle(alarmModeSettingsFragmentBinding.locationShareSwitch.isChecked)
            }
        }

        alarmModeSettingsFragmentBinding.systemNameInfoIcon.setOnClickListener {
            showSnackbar(R.string.system_name_info_icon_on_click_text)
        }

        // Guards against replacing an adapter that applyAlarmModeSettings may already have created
        // and filled.
        if (alarmModeDeviceLocationEnrolledDeviceAdapter == null) {
            alarmModeDeviceLocationEnrolledDeviceAdapter =
                AlarmModeDeviceLocationEnrolledDeviceAdapter()
        }

        alarmModeSettingsFragmentBinding.alarmModeEnrolledDevicesRecyclerview.run {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false,
            )
            adapter = alarmModeDeviceLocationEnrolledDeviceAdapter
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(ListDividerNoLineAtLastItemDecorator(this.context))
        }

        // Visibility of this alert is driven by showAlarmModeLocationSettings and
        // hideAlarmModeLocationSettings. Its button opens the location services screen.
        alarmModeSettingsFragmentBinding.locationServiceInlineAlert.setContentAndTheme {
            LocationServiceInlineAlert(::onLocationServicesClicked)
        }
    }

    /**
     * Used only by the row tap. Presenter-driven updates go through updateAlarmModeSettingToggle
     * instead.
     */
    private fun toggleLocationSharingSwitch(isChecked: Boolean) {
        alarmModeSettingsFragmentBinding.locationShareSwitch.isChecked = isChecked
        updateLocationSharingSwitchContentDescription()
    }

    private fun updateLocationSharingSwitchContentDescription() {
        val binding = alarmModeSettingsFragmentBinding
        val locationSharingRow = binding.locationSharingRow
        // Makes the row report itself to accessibility services as a checkable control that
        // mirrors the switch. The switch state is read each time node info is built.
        locationSharingRow.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.isChecked = binding.locationShareSwitch.isChecked
                // The labelled click action is added only while the row is enabled. Its label
                // names the effect of a click: "disable" when the switch is on, "enable" when it
                // is off.
                if (locationSharingRow.isEnabled) {
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                            if (binding.locationShareSwitch.isChecked) {
                                getString(R.string.accessibility_disable_alarm_mode_settings)
                            } else {
                                getString(R.string.accessibility_enable_alarm_mode_settings)
                            },
                        ),
                    )
                }
            }
        }
    }

    override fun getTitleResource(): Int = R.string.menu_alarm_mode_settings

    override fun getMenuTitleResource(): Int = R.string.menu_alarm_mode_settings

    /**
     * Called by the MVP base class to build the presenter, which is given the application object.
     */
    override fun createPresenter(): AlarmModeSettingsPresenter =
        AlarmModeSettingsPresenterImpl(alarmApplication)

    override fun hasTitle(): Boolean = true

    internal fun onLocationServicesClicked() {
        startNewFragment(LocationFragment.newInstance(), true)
    }

    /**
     * Applies a full settings snapshot from the presenter to the switch, the geocoding alert, the
     * card, the text fields and the device list.
     */
    override fun applyAlarmModeSettings(alarmModeAccountSettingsTransformer: AlarmModeAccountSettingsTransformer) {
        if (alarmModeDeviceLocationEnrolledDeviceAdapter == null) {
            alarmModeDeviceLocationEnrolledDeviceAdapter =
                AlarmModeDeviceLocationEnrolledDeviceAdapter()
        }

        alarmModeSettingsFragmentBinding.run {
            locationShareSwitch.run {
                // Low accuracy overrides the stored setting: with sharing true and low accuracy
                // true, the switch ends up disabled and unchecked.
                isEnabled = !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy
                isChecked = alarmModeAccountSettingsTransformer.alarmModeLocationSharing &&
                    !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy
            }

            // The geocoding alert is shown exactly when the home fence has low geo accuracy.
            locationGeoCodingIssue.visibility =
                if (alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy) View.VISIBLE else View.GONE

            // The card is enabled, clickable and fully opaque only when accuracy is fine and the
            // permission is held. For example, with good accuracy but no permission, it is
            // disabled at 0.5 alpha.
            deviceLocationCard.run {
                isEnabled =
                    !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy &&
                    hasAlarmModeSettingsPermission
                isClickable =
                    !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy &&
                    hasAlarmModeSettingsPermission
                alpha =
                    if (!alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy &&
                        hasAlarmModeSettingsPermission
                    ) {
                        1.0f
                    } else {
                        0.5f
                    }
            }

            // Refreshes the row's accessibility info after the switch values above were changed.
            updateLocationSharingSwitchContentDescription()

            systemAddress.text = alarmModeAccountSettingsTransformer.address
            systemName.text = alarmModeAccountSettingsTransformer.systemName
        }

        // The enrolled devices are handed to the adapter after the view fields are set. The guard
        // at the top of this method ensures the adapter exists.
        alarmModeDeviceLocationEnrolledDeviceAdapter?.submitList(alarmModeAccountSettingsTransformer.enrolledDevices)
    }

    /**
     * Sets the switch directly rather than through the row click path, so the presenter is not
     * called back with the value it just sent.
     */
    override fun updateAlarmModeSettingToggle(deviceLocationEnabled: Boolean) {
        alarmModeSettingsFragmentBinding.locationShareSwitch.isChecked = deviceLocationEnabled
        updateLocationSharingSwitchContentDescription()
    }

    override fun showAlarmModeLocationSettings() {
        alarmModeSettingsFragmentBinding.locationServiceInlineAlert.visibility = View.VISIBLE
    }

    override fun hideAlarmModeLocationSettings() {
        alarmModeSettingsFragmentBinding.locationServiceInlineAlert.visibility = View.GONE
    }

    /**
     * Opens the fence editor for the given fence, reached from the geocoding alert's button
     * through the presenter.
     */
    override fun showGeoFencingFragment(geoFenceItem: GeoFenceItem) {
        startNewFragment(AddEditFenceFragment.newInstance(geoFenceItem), true)
    }

    companion object
}

/**
 * An informational alert whose button calls the supplied action. The fragment passes
 * onLocationServicesClicked here.
 */
@Composable
private fun LocationServiceInlineAlert(
    onClick: () -> Unit,
) {
    InlineAlert.Actionable(
        buttonText = stringResource(id = R.string.location_services),
        onButtonClick = onClick,
        description = stringResource(R.string.alarm_mode_location_services_label),
        icon = GlyphConstants.INFO,
    )
}

/**
 * A warning alert in the orange accent color. Its description uses the business text when
 * isBusiness is true and the home text otherwise. Its button forwards to the given callback, which
 * the fragment wires to the presenter.
 */
@Composable
fun LocationGeoFencingIssueAlert(
    isBusiness: Boolean,
    onGeoLocationIssueClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    InlineAlert.Actionable(
        modifier = modifier,
        title = stringResource(id = R.string.alarm_mode_geo_coding_issue_title),
        onButtonClick = onGeoLocationIssueClicked,
        description = if (!isBusiness) {
            stringResource(id = R.string.alarm_mode_geo_coding_issue_home_description)
        } else {
            stringResource(id = R.string.alarm_mode_geo_coding_issue_business_description)
        },
        buttonText = stringResource(id = R.string.location_geo_coding_issue_button),
        icon = GlyphConstants.WARNING,
        color = colorResource(id = R.color.adc_accent_orange),
    )
}
