/*
 * Keeps two troubleshooting values in preferences: a communicated_ok flag and a checksum string
 * served through the generic read/save contract.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsTroubleshootInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    TroubleshootInfoDatasource {

    /**
     * Returns false when the flag has never been saved.
     */
    override fun readDidCommunicate(): Boolean {
        return preferencesAdapter.getBoolean("communicated_ok", false)
    }

    override fun saveDidCommunicate(didCommunicate: Boolean) {
        preferencesAdapter.putBoolean("communicated_ok", didCommunicate)
    }

    companion object {

    }

    /**
     * Never returns null: an absent checksum reads as the fixed default "0000".
     */
    override fun read(): String {
        return preferencesAdapter.getString("checksum", "0000")
    }

    override fun save(value: String) {
        preferencesAdapter.putString("checksum", value)
    }
}
