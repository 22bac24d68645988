/*
 * Saves the dark mode choice in a private SharedPreferences file, applies it as the app's night
 * mode and reports it to analytics. Writing darkModePreference stores the value, then calls
 * setTheme, then logDarkMode. setTheme reads the stored value back and applies it through
 * UiModeManager.setApplicationNightMode when BaseVersionUtils.isVersionAtLeast12() is true, and
 * through AppCompatDelegate.setDefaultNightMode otherwise. When
 * DarkThemeUtils.isDarkThemeEnabled() is false, light mode is applied whatever value is stored.
 */
package com.lorvirio.alarmmobile.android.feature.appearancesettings

import android.app.UiModeManager
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class AppearancePreferencesAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(
        APPEARANCE_PREFERENCE_KEY,
        Context.MODE_PRIVATE
    )
) {
    /**
     * Kept for the UiModeManager lookups in setTheme and logDarkMode.
     */
    private val appContext = context

    // Stored values: 0 = dark mode on, 1 = dark mode off, 2 = automatic
    var darkModePreference: Int
        get() = getInt(
            DARK_MODE_PREFERENCE_KEY,
            2
        )
        set(value) {
            // The value must be stored first, because setTheme reads darkModePreference back and
            // logDarkMode's default argument reads it too.
            putInt(DARK_MODE_PREFERENCE_KEY, value)
            setTheme()
            logDarkMode(location = "Dark Mode Toggle")
        }

    fun setTheme() {
        val manager = appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // When this is false, the stored preference is ignored and night mode is forced off.
        if (DarkThemeUtils.isDarkThemeEnabled()) {
            if (BaseVersionUtils.isVersionAtLeast12()) {
                // A stored value outside 0..2 matches no branch, so the night mode is left
                // unchanged.
                when (darkModePreference) {
                    0 -> manager.setApplicationNightMode(
                        UiModeManager.MODE_NIGHT_YES
                    )
                    1 -> manager.setApplicationNightMode(
                        UiModeManager.MODE_NIGHT_NO
                    )
                    // The default of 2 maps to MODE_NIGHT_AUTO here and to
                    // MODE_NIGHT_FOLLOW_SYSTEM on the AppCompatDelegate path.
                    2 -> manager.setApplicationNightMode(
                        UiModeManager.MODE_NIGHT_AUTO
                    )
                }
            } else {
                when (darkModePreference) {
                    0 ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    1 ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    2 ->
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        } else {
            if (BaseVersionUtils.isVersionAtLeast12()) {
                manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    fun logDarkMode(
        darkMode: Int = darkModePreference,
        location: String,
    ) {
        val eventAttributes = HashMap<String, String>()
        // Any value outside 0..2 is reported as "NOT SET", for example 5.
        val modeString = when (darkMode) {
            0 -> "DARK MODE"
            1 -> "LIGHT MODE"
            2 -> "AUTOMATIC"
            else -> "NOT SET"
        }
        val systemMode = appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The system's current night mode is recorded separately. MODE_NIGHT_AUTO and any other
        // mode are reported as "NOT SET".
        when (systemMode.nightMode) {
            android.app.UiModeManager.MODE_NIGHT_YES -> "DARK MODE"
            android.app.UiModeManager.MODE_NIGHT_NO -> "LIGHT MODE"
            else -> "NOT SET"
        }.let { systemSetting ->
            eventAttributes["SYSTEM_SETTING"] = systemSetting
        }

        // Only the exact location "Dashboard" gives the launch event name; the setter passes "Dark
        // Mode Toggle".
        val name = if (location == "Dashboard") {
            "Dark Mode On Launch"
        } else {
            "Dark Mode Toggle"
        }
        ADCAnalyticsUtils.feature(name, location,  modeString, eventAttributes)
    }

    companion object {
        /**
         * The name of the SharedPreferences file this adapter reads and writes.
         */
        const val APPEARANCE_PREFERENCE_KEY = "APPEARANCE_PREFERENCE_KEY"
        const val DARK_MODE_PREFERENCE_KEY = "DARK_MODE_PREFERENCE"
    }
}
