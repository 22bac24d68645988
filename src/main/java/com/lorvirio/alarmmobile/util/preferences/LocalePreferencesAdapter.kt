/*
 * Applies a language and country locale to the default Locale and to the context's Resources. It
 * then stores both strings in a private preferences file.
 */
package com.lorvirio.alarmmobile.util.preferences

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import java.util.Locale

class LocalePreferencesAdapter(context: Context) :
        BasePreferencesAdapter(context.getSharedPreferences(LOCALE_PREFERENCE_KEY,
                Context.MODE_PRIVATE)) {

    companion object {
        private const val LOCALE_PREFERENCE_KEY = "LOCALE_PREFERENCE_KEY"

        private const val LOCALE_LANGUAGE = "LOCALE_LANGUAGE"
        private const val LOCALE_COUNTRY = "LOCALE_COUNTRY"
    }

    private val resources: Resources = context.resources

    fun setLocale(language: String, country: String) {
        val locale = Locale(language, country)
        // This changes the process-wide default Locale used by formatting calls that take no
        // explicit locale.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.setLocales(LocaleList(locale))
        // Only the Resources taken from the constructor's context receive the new configuration.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        // Both values are saved only after the locale has been applied.
        putString(LOCALE_LANGUAGE, language)
        putString(LOCALE_COUNTRY, country)
    }
}
