/*
 * Declares the debug Preferences DataStore and the helpers that read a flag from it, falling back
 * to the flag's default.
 */
@file:JvmName("DebugDataStoreKt")

package com.lorvirio.alarmmobile.common.debug.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

import com.lorvirio.alarmmobile.core.util.BaseLogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * A corrupt file is replaced with empty preferences. When the store is created, the keys named by
 * dataStoreMigrationHelper are copied from the SharedPreferences file of the same name.
 */
val Context.debugDataStore: DataStore<Preferences> by preferencesDataStore(
    "DEBUG_SHARED_PREFERENCES",
    corruptionHandler = ReplaceFileCorruptionHandler(
        produceNewData = { emptyPreferences() }
    ),
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, "DEBUG_SHARED_PREFERENCES", dataStoreMigrationHelper?.getKeysToMigrate() ?: emptySet()))
    }
)

fun <T> DataStore<Preferences>.preferenceFlow(
    debugFlag: DebugDataStore<T>
): Flow<T> {
    return data
        .catch { exception ->
            BaseLogger.i(exception, "Error reading datastore preferences")
            // Any read error is logged at info level and replaced by empty preferences, so the
            // flow emits the default instead of failing.
            emit(emptyPreferences())
        }.map { preferences ->
            preferences.getOrDefault(debugFlag)
        }
}

/**
 * A missing key yields defaultValue; for example, an unset DebugDataStoreString flag reads as "".
 */
fun <T> Preferences.getOrDefault(debugFlag: DebugDataStore<T>): T {
    return this[debugFlag.preferencesKey] ?: debugFlag.defaultValue
}
