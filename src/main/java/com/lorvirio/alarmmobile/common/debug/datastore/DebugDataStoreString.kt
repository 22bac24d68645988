/*
 * String variant of the debug DataStore contract, with an empty-string default and a string key
 * built from key.
 */
package com.lorvirio.alarmmobile.common.debug.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.Flow

interface DebugDataStoreString : DebugDataStore<String> {
    override val defaultValue: String
        get() = ""

    override val preferencesKey: Preferences.Key<String>
        get() = stringPreferencesKey(key)

    /**
     * Emits the stored string, or "" when it is absent or unreadable, and emits again whenever the
     * DataStore's data changes.
     */
    val value: Flow<String>
        get() = dataStore.preferenceFlow(this)
}
