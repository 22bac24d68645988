package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * What happens to the old device when the app settings move to this one. The id of each selectable option is its
 * row index in the radio list, and NOT_SET comes first so that comparing below or at NOT_SET means no choice.
 * optionDescription takes the old device's name.
 */
enum class MigrationRemoveDeviceOptions(
    val id: Int,
    @StringRes val optionUsageId: Int,
    @StringRes val optionText: Int,
    @StringRes val optionDescription: Int
) {
    NOT_SET(-1, CommonUiR.string.empty_string, CommonUiR.string.empty_string, CommonUiR.string.empty_string),
    REMOVE_OLD_DEVICE(
        0,
        R.string.app_setting_migration_recommended,
        R.string.app_setting_migration_replace_device,
        R.string.app_setting_migration_replace_device_desc
    ),
    KEEP_OLD_DEVICE(
        1,
        R.string.app_setting_migration_not_recommended,
        R.string.app_setting_migration_keep_old_device,
        R.string.app_setting_migration_keep_old_device_active_desc
    );

    companion object {
        /**
         * NOT_SET is excluded so the list shows only real choices, in declaration order.
         */
        fun valueToSelect(): Array<MigrationRemoveDeviceOptions> = values().filter { it != NOT_SET }.toTypedArray()
    }
}
