/*
 * Builds the ordered list of entries for the app settings screen. buildSettingItems calls one
 * helper per entry in a fixed sequence, and each helper appends to the same list only when its
 * check passes, so the call order in buildSettingItems is the order shown on screen. The checks
 * come from two injected collaborators: the multi-system access manager answers permission and
 * account questions, and BuilderToggle answers feature, build and device questions. Each entry is
 * a FragmentSettingItem that pairs a title string with the fragment to open.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.fragment.ProtectingPrivacySettingsFragment
import com.lorvirio.alarmmobile.android.feature.appearancesettings.view.AppearanceSettingsFragment
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.fragment.AndroidAutoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.chatbot.permission.ChatbotPermissionChecker
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.fragment.ChatbotSettingsFragment
import com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences.DeviceControlsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment.DeviceControlIntroFragment
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment.DeviceControlsSettingsDetailsFragment
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment.DeviceControlsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.MobileLocationPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment.ShortcutsFragment
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

import java.util.ArrayList

class NormalSettingItemsBuilder @JvmOverloads constructor(
        private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        private val builderToggle: BuilderToggle = BuilderToggleImpl()
) : SettingItemBuilder {

    override fun buildSettingItems(settingsFragment: AppSettingsFragment): ArrayList<SettingItem> {
        // A new list is made on each call, so building twice never duplicates entries.
        val settingsList = arrayListOf<SettingItem>()
        addDeviceNameSettingIfAvailable(settingsFragment, settingsList)
        addChatbotSettingIfAvailable(settingsFragment, settingsList)
        addAppearanceSettingIfAvailable(settingsFragment, settingsList)
        addEditDashboardSettingIfAvailable(settingsFragment, settingsList)
        addLocationServicesSettingIfAvailable(settingsFragment, settingsList)
        addPasscodeSetting(settingsFragment, settingsList)
        addShortcutsSetting(settingsFragment, settingsList)
        addProtectingPrivacySettingIfAvailable(settingsFragment, settingsList)

        addDeviceControlsSettingIfAvailable(settingsFragment, settingsList)
        addAndroidAutoSettingIfAvailable(settingsFragment, settingsList)

        return settingsList
    }

    private fun addDeviceNameSettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        // Each permission-gated helper builds a new checker and asks msaManager whether it is
        // satisfied; if it is not, the entry is simply left out.
        if (msaManager.hasSufficientPermissions(UnifyMobileDeviceNamesReadPermissionChecker())) {
            val deviceNameFragment = FragmentSettingItem(fragment, R.string.menu_device_name_settings, DeviceNameFragment())
            // The detail line shows the primary device name from a cached
            // GetPhoneDeviceNameResponse; when nothing is cached, the safe call passes null.
            deviceNameFragment.setDetailText(fragment.getCachedResponse(GetPhoneDeviceNameResponse::class.java)?.primaryDeviceName)
            settingsList.add(deviceNameFragment)
        }
    }

    private fun addChatbotSettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        if (msaManager.hasSufficientPermissions(ChatbotPermissionChecker())) {
            settingsList.add(FragmentSettingItem(fragment, R.string.chatbot_title, ChatbotSettingsFragment()))
        }
    }

    private fun addAppearanceSettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        // Needs both the dark mode toggle and the version check; if either is false, the entry is
        // left out.
        if (builderToggle.isDarkModeSettingEnabled() && builderToggle.isVersionAtLeast10()) {
            settingsList.add(FragmentSettingItem(fragment, R.string.settings_appearance, AppearanceSettingsFragment()))
        }
    }

    private fun addEditDashboardSettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        // Added only when isADT and isBottomNavEnabled are both false.
        if (!builderToggle.isADT() && !builderToggle.isBottomNavEnabled()) {
            FragmentSettingItem(fragment, R.string.settings_edit_home_screen, EditDashboardFragment()).apply {
                // Without write permission the entry still appears but cannot be clicked, whereas
                // the other helpers drop their entry altogether.
                if (!msaManager.hasSufficientPermissions(MobileWebServicesWritePermissionChecker())) {
                    setIsClickable(false)
                }
            }.also { settingsList.add(it) }
        }
    }

    private fun addLocationServicesSettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        if (msaManager.hasSufficientPermissions(MobileLocationPermissionsChecker())) {
            settingsList.add(FragmentSettingItem(fragment, R.string.menu_geo_services, LocationFragment()))
        }
    }

    private fun addPasscodeSetting(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        // The passcode entry is added in every case; only its title changes, naming biometrics
        // when the context can authenticate with them.
        val titleRes: Int = if (builderToggle.canAuthenticateBiometrics(fragment.context)) {
            R.string.menu_passcode_and_biometrics
        } else {
            R.string.menu_passcode
        }

        settingsList.add(FragmentSettingItem(fragment, titleRes, PasscodeSettingsFragment()))
    }

    private fun addShortcutsSetting(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        // Added without any check, like the passcode entry.
        settingsList.add(FragmentSettingItem(fragment, R.string.settings_shortcuts, ShortcutsFragment()))
    }

    private fun addProtectingPrivacySettingIfAvailable(fragment: AppSettingsFragment, settingsList: ArrayList<SettingItem>) {
        if (builderToggle.isFirebaseAnalyticsEnabled()) {
            settingsList.add(FragmentSettingItem(fragment, R.string.in_app_analytics, ProtectingPrivacySettingsFragment()))
        }
    }

    private fun addDeviceControlsSettingIfAvailable(fragment: AppSettingsFragment, settingsItems: ArrayList<SettingItem>) {
        if (builderToggle.supportsDeviceControls()) {
            // The default customer id is used both to build the preferences adapter and as the key
            // for the intro-screen flag.
            val accountId = msaManager.loadDefaultCustomerId()
            // When no context is attached, presentation is null.
            val presentation = fragment.context?.let {
                DeviceControlsPreferencesAdapter(it, accountId, false)
            }

            // Picks the screen to open: the intro when the stored flag says it has not been shown,
            // otherwise a system list when more than one system is available, otherwise the
            // details for msaManager.systemInfo. A null presentation does not equal false, so the
            // intro is skipped; for example, no context and 3 systems gives
            // DeviceControlsSettingsFragment, and no context and 1 system gives
            // DeviceControlsSettingsDetailsFragment.
            val deviceControlsFragment: AlarmMvpFragment<*, *, *> = if (presentation?.isIntroScreenShown(accountId) == false) {
                DeviceControlIntroFragment.newInstance()
            } else if (msaManager.availableSystems.size > 1) {
                DeviceControlsSettingsFragment.newInstance()
            } else {
                DeviceControlsSettingsDetailsFragment.newInstance(msaManager.systemInfo)
            }

            settingsItems.add(FragmentSettingItem(fragment, R.string.device_controls, deviceControlsFragment))
        }
    }

    private fun addAndroidAutoSettingIfAvailable(fragment: AppSettingsFragment, settingsItems: ArrayList<SettingItem>) {
        // Added last in the list, and only when showsAndroidAutoEnhancements is true.
        if (builderToggle.showsAndroidAutoEnhancements()) {
            val item = FragmentSettingItem(fragment, R.string.android_auto_settings_title, AndroidAutoSettingsFragment.newInstance())
            settingsItems.add(item)
        }
    }
}
