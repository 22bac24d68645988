/*
 * Lists the choices for the migration start page, each pairing a numeric id with a string resource
 * for its label. NOT_SET marks that nothing is chosen yet and is left out of the selectable list.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.R

enum class MigrationStartPageOptions(val id: Int, @StringRes val textRes: Int) {
    NOT_SET(-1, R.string.empty_string),
    COPY_SETTINGS(0, com.lorvirio.alarmmobile.android.R.string.app_setting_migration_copy_existing_setting),
    SETUP_AS_NEW(1, com.lorvirio.alarmmobile.android.R.string.app_setting_migration_setup_new_device);

    companion object {
        /**
         * Keeps declaration order, so index 0 is COPY_SETTINGS and index 1 is SETUP_AS_NEW, which
         * here matches their ids.
         */
        fun valueToSelect(): Array<MigrationStartPageOptions> = values().filter { it != NOT_SET }.toTypedArray()

        /**
         * Same order as valueToSelect, so a label's list index maps back to its option.
         */
        fun getTextsRes() = valueToSelect().map { it.textRes }
    }
}
