/*
 * Keeps a flag for whether the home document intro screen has been shown, in a private
 * SharedPreferences file of its own. The flag reads false until setIntroScreenAsShowed stores
 * true. resetIntroScreenShowed removes the key, so later reads fall back to false again.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class HomeDocumentPreferences(private val context: Context): BasePreferencesAdapter(
    context.getSharedPreferences(
        HOME_DOCUMENT_PREFERENCES_KEY,
        Context.MODE_PRIVATE
    )
    ) {

    fun isIntroScreenShowed(): Boolean =
        getBoolean(HOME_DOCUMENT_INTRO_SCREEN, false)

    fun setIntroScreenAsShowed() =
        putBoolean(HOME_DOCUMENT_INTRO_SCREEN, true, true)

    fun resetIntroScreenShowed() =
        remove(HOME_DOCUMENT_INTRO_SCREEN)

    companion object {
        private const val HOME_DOCUMENT_PREFERENCES_KEY = "HOME_DOCUMENT_PREFERENCE_KEY"
        private const val HOME_DOCUMENT_INTRO_SCREEN = "HOME_DOCUMENT_INTRO_SCREEN"
    }
}
