/*
 * Persists the user's autoplay video choice in its own private SharedPreferences file, storing the
 * option's enum ordinal as an int and mapping it back to an option on read.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class AutoplayVideoSettingsPreferenceAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(AUTOPLAY_VIDEO_SETTINGS_PREF_KEY, Context.MODE_PRIVATE)) {

    fun saveOption(option: AutoplayVideoSettingsOption) {
        // Only the ordinal is stored, so reordering or inserting AutoplayVideoSettingsOption
        // constants changes which option a saved value maps back to.
        putInt(AUTOPLAY_VIDEO_SETTINGS, option.ordinal)
    }

    fun getSavedOption(): AutoplayVideoSettingsOption {
        // Before anything has been saved, NEVER's ordinal is used as the fallback value.
        val ordinal = getInt(AUTOPLAY_VIDEO_SETTINGS, AutoplayVideoSettingsOption.NEVER.ordinal)
        return AutoplayVideoSettingsOption.getByOrdinal(ordinal)
    }

    companion object {
        private const val AUTOPLAY_VIDEO_SETTINGS_PREF_KEY =
            "AUTOPLAY_VIDEO_SETTINGS_PREF_KEY"
        private const val AUTOPLAY_VIDEO_SETTINGS = "AUTOPLAY_VIDEO_SETTINGS"
    }

}
