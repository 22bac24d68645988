/*
 * Contract for a debug flag stored in the app's debug DataStore. An implementer supplies key, the
 * typed preferencesKey and defaultValue, and inherits access to the shared store through the
 * application context.
 */
package com.lorvirio.alarmmobile.common.debug.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.lorvirio.alarmmobile.api.AppInstanceHolder

interface DebugDataStore<T> {

    val preferencesKey: Preferences.Key<T>
    val defaultValue: T
    val key: String

    private fun getLazyDataStore(): Lazy<DataStore<Preferences>> {
        return lazy {
            AppInstanceHolder().appInstance.context.debugDataStore
        }
    }

    /**
     * Each read builds a new Lazy and resolves it at once; the Context.debugDataStore delegate
     * underneath returns the same store every time.
     */
    val dataStore: DataStore<Preferences>
        get() = getLazyDataStore().value
}
