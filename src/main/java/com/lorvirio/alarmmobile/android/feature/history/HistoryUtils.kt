/*
 * Clears the saved event history filters by deleting two keys from the default shared preferences.
 */
package com.lorvirio.alarmmobile.android.feature.history

import android.content.Context

import androidx.preference.PreferenceManager

fun clearHistoryFilters(context: Context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()?.apply {
        remove("event_history_time_frame")
        remove("event_history_event_types")
        // commit writes both removals synchronously before returning.
        commit()
    }
}
