/*
 * Stores time zone IDs in a private SharedPreferences file, one key per index, behind
 * EnterpriseSavedPreferencesProvider. Every public method is synchronized on the instance.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class EnterpriseActivityHistoryPreferencesAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences("ENTERPRISE_ACTIVITY_HISTORY_PREFERENCES_KEY", Context.MODE_PRIVATE)
), EnterpriseSavedPreferencesProvider {
    companion object {}

    @Synchronized
    override fun getTimezone(index: Int): String {
        return getString(getTimezonePrefKey(index), "")
    }

    @Synchronized
    override fun saveTimezone(timezone: String, index: Int) {
        putString(getTimezonePrefKey(index), timezone)
    }

    @Synchronized
    override fun clearAllEnterpriseActivityHistoryPreferences() {
        clear()
    }

    private fun getTimezonePrefKey(index: Int): String {
        // Index 2 gives "2_TIMEZONE_KEY". Distinct indexes never share a key.
        return "${index}_TIMEZONE_KEY"
    }
}
