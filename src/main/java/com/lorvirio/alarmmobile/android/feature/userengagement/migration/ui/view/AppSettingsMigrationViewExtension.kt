/*
 * Shared by the migration step views to move forward; the target fragment is nullable.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

interface AppSettingsMigrationViewExtension
{
    fun goToNextFragment(fragment: AlarmFragment?)
}
