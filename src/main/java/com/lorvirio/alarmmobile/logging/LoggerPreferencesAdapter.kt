/*
 * Stores in private shared preferences whether logs go to internal storage; reads return false
 * until the setter has stored a value.
 */
package com.lorvirio.alarmmobile.logging

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class LoggerPreferencesAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(LOGGER_PREFERENCE_KEY, Context.MODE_PRIVATE)
) {
    fun shouldLogToInternalStorage(): Boolean = getBoolean(KEY_LOG_TO_INTERNAL_STORAGE, false)

    /**
     * Writes through the base adapter's putBoolean under the same key that
     * shouldLogToInternalStorage reads.
     */
    fun setLogToInternalStorage(logToInternalStorage: Boolean) {
        putBoolean(KEY_LOG_TO_INTERNAL_STORAGE, logToInternalStorage)
    }

    companion object {
        private const val KEY_LOG_TO_INTERNAL_STORAGE = "LOG_TO_INTERNAL_STORAGE"
        private const val LOGGER_PREFERENCE_KEY = "LOGGER_PREFERENCE_KEY"
    }
}
