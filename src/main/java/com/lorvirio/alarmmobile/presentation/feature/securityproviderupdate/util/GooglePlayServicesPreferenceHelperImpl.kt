/*
 * Writes the user's never-show choice for the warning as a boolean in the injected
 * SharedPreferences, replacing any earlier value under the same key.
 */
package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.util

import android.content.SharedPreferences

/**
 * Keeps the choice in the given shared preferences.
 */
class GooglePlayServicesPreferenceHelperImpl(
    private val sharedPreferences: SharedPreferences
) : GooglePlayServicesPreferenceHelper {

    override fun updateNeverShowGooglePlayServicesWarning(neverShow: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this call never blocks the caller.
        sharedPreferences.edit().putBoolean(KEY_NEVER_SHOW_GOOGLE_PLAY_SERVICES_WARNING, neverShow).apply()
    }

    private companion object {
        const val KEY_NEVER_SHOW_GOOGLE_PLAY_SERVICES_WARNING = "never_show_google_play_services_warning"
    }
}
