/*
 * Stores per-system-group notification permissions as two booleans in the private "SYSTEM_GROUP"
 * shared preferences, under keys built from the group id. Saving writes both flags; reading
 * rebuilds a SystemGroupBooleanToggles, with false for any flag never saved.
 */
package com.lorvirio.alarmmobile.android.database

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles

class SystemGroupPreferencesAdapter(context: Context) : BasePreferencesAdapter(context.getSharedPreferences("SYSTEM_GROUP", Context.MODE_PRIVATE)) {

    fun saveSystemGroupToggles(systemGroupId: Int, toggles: SystemGroupBooleanToggles) = saveNotificationsToggles(systemGroupId, toggles)

    fun getSystemGroupToggles(systemGroupId: Int): SystemGroupBooleanToggles {
        return SystemGroupBooleanToggles(
            canViewDeviceNotificationSettings =  getBoolean(getViewNotificationsPrefKey(systemGroupId), false),
            canEditDeviceNotificationSettings = getBoolean(getEditNotificationsPrefKey(systemGroupId), false)
        )
    }

    private fun saveNotificationsToggles(systemGroupId: Int, toggles: SystemGroupBooleanToggles) {
        putBoolean(getEditNotificationsPrefKey(systemGroupId), toggles.canEditDeviceNotificationSettings)
        putBoolean(getViewNotificationsPrefKey(systemGroupId), toggles.canViewDeviceNotificationSettings)
    }

    /**
     * Group 42 gives "42_CEN" for edit and "42_CVN" for view; the id prefix alone keeps each
     * group's pair of flags apart.
     */
    private fun getEditNotificationsPrefKey(systemGroupId: Int) = "${systemGroupId}_CEN"

    private fun getViewNotificationsPrefKey(systemGroupId: Int) = "${systemGroupId}_CVN"

    companion object
}
