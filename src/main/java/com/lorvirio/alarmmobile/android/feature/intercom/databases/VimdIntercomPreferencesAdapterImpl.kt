/*
 * Stores one boolean flag in a private SharedPreferences file opened by the base adapter, so the
 * flag survives app restarts. Reads and writes go through the getBoolean and putBoolean helpers of
 * BasePreferencesAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.databases

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Context.MODE_PRIVATE keeps the file private to this app.
 */
class VimdIntercomPreferencesAdapterImpl(context: Context) : BasePreferencesAdapter(context.getSharedPreferences(INTERCOM_PREFERENCE_KEY, Context.MODE_PRIVATE)), VimdIntercomPreferencesAdapter {

    override fun hasShownNavigateToSystemTooltip(): Boolean {
        // Defaults to false, so a fresh install reports the tooltip as not yet shown.
        return getBoolean(HAS_SHOWN_NAVIGATE_TO_SYSTEM_KEY, false)
    }

    override fun showedNavigateToSystemTooltip() {
        // Writes only true; nothing in this class sets the flag back to false.
        putBoolean(HAS_SHOWN_NAVIGATE_TO_SYSTEM_KEY, true)
    }

    companion object {
        private const val INTERCOM_PREFERENCE_KEY = "INTERCOM_PREFERENCE_KEY"
        private const val HAS_SHOWN_NAVIGATE_TO_SYSTEM_KEY = "HAS_SHOWN_NAVIGATE_TO_SYSTEM_KEY"
    }

}
