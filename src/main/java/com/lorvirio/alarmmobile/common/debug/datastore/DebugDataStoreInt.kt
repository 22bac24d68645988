/*
 * Int variant of the debug DataStore contract. It derives the typed preference key from key.
 */
package com.lorvirio.alarmmobile.common.debug.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

interface DebugDataStoreInt : DebugDataStore<Int> {
    override val preferencesKey: Preferences.Key<Int>
        get() = intPreferencesKey(key)
}
