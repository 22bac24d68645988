/*
 * Index-keyed time zone storage that reads or saves one ID per index, or clears everything.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

interface EnterpriseSavedPreferencesProvider {
    fun getTimezone(index: Int): String
    fun saveTimezone(timezone: String, index: Int)
    fun clearAllEnterpriseActivityHistoryPreferences()
}
