/*
 * Persists account setup data as three string preferences, login, key and source, through the
 * preferences adapter. Reads are all-or-nothing: a record is rebuilt only when every key is
 * present, and delete clears all three.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsAccountSetupDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    AccountSetupDataSource {

    override fun read(): AccountSetupData? {
        val login = preferencesAdapter.getStringOrNull("login")
        val key = preferencesAdapter.getStringOrNull("key")
        val source =
            preferencesAdapter.getStringOrNull("source")

        // Any single missing key yields null, so a partly written or partly removed record is
        // never returned.
        return if (login != null && key != null && source != null) {
            AccountSetupData(login, key, source)
        } else {
            null
        }
    }

    /**
     * These key names must stay identical to those in read and delete, or saved data is never
     * found again.
     */
    override fun save(value: AccountSetupData) {
        preferencesAdapter.putString("login", value.login)
        preferencesAdapter.putString("key", value.key)
        preferencesAdapter.putString("source", value.source)
    }

    /**
     * Removes all three keys, after which read returns null.
     */
    override fun delete() {
        with(preferencesAdapter) {
            remove("login")
            remove("key")
            remove("source")
        }
    }

    companion object
}
