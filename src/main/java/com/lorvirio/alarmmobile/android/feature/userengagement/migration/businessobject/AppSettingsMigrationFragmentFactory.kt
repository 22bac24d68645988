/*
 * Maps a migration page to a new fragment and gives it its arguments. getFragment chooses the
 * fragment class with a when over the page enum. It then fills the fragment's argument bundle with
 * the flow controller, stored as a Parcelable under a fixed key, plus any extras the caller
 * passes. Each page fragment therefore reads the controller from its arguments rather than from a
 * shared field.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingMigrationPageEnum.*
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationLocationServicesFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationMicrophonePermissionFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationNameDeviceFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationProtectingPrivacyFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationPushNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationRemoveDeviceFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationSelectDeviceFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationStartPageFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingsMigrationSummaryPageFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

object AppSettingsMigrationFragmentFactory {

    /**
     * Returns a fragment based off of the page being shown.
     *
     * @param [pageEnum] Page that is to be shown.
     * @param [appSettingsMigrationFlowController] flow controller for the AppSettings migration feature.
     * @param [bundle] Arguments for page.
     * @return [AlarmFragment]
     */

    fun getFragment(
        pageEnum: AppSettingMigrationPageEnum?,
        appSettingsMigrationFlowController: AppSettingsMigrationFlowController,
        bundle: Bundle?
    ): AlarmFragment? {
        // A null or unmapped page gives null here. Every later step is then skipped, and the
        // method returns null.
        val fragment = when (pageEnum) {
            MIGRATION_START_PAGE -> AppSettingsMigrationStartPageFragment()
            MIGRATION_SELECT_DEVICE_PAGE -> AppSettingsMigrationSelectDeviceFragment()
            PUSH_NOTIFICATION_PAGE -> AppSettingsMigrationPushNotificationsFragment()
            GEO_DEVICE_PERMISSION_PAGE -> AppSettingsMigrationLocationServicesFragment()
            MICROPHONE_PERMISSION_PAGE -> AppSettingsMigrationMicrophonePermissionFragment()
            PROTECTING_PRIVACY_PAGE -> AppSettingsMigrationProtectingPrivacyFragment()
            MIGRATION_REMOVE_DEVICE_PAGE -> AppSettingsMigrationRemoveDeviceFragment()
            MIGRATION_NAME_DEVICE_PAGE -> AppSettingsMigrationNameDeviceFragment()
            SUMMARY_PAGE -> AppSettingsMigrationSummaryPageFragment()

            else -> null
        }

        // The controller is put first and the caller's bundle is copied in afterwards. A caller
        // bundle that holds the same key therefore replaces the controller.
        val argumentBlock: Bundle.() -> Unit = {
            putParcelable(
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                appSettingsMigrationFlowController
            )
            bundle?.let { argBundle ->
                putAll(argBundle)
            }
        }

        // When the fragment already has arguments, the block adds to that existing bundle. apply
        // returns the bundle, so the elvis branch runs only when arguments is null. In that case a
        // new Bundle is built, filled by the same block and assigned.
        fragment?.arguments?.apply(argumentBlock)
            ?: fragment?.apply {
                val argBundle = Bundle()
                arguments = argBundle.apply(argumentBlock)
            }
        // Returns the same fragment instance that now carries the arguments, or null when no page
        // matched.
        return fragment
    }
}
