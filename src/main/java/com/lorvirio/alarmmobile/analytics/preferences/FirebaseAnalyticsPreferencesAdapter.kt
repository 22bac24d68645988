/*
 * Keeps privacy-screen settings and the in-app analytics flag in a private SharedPreferences file,
 * using the base adapter's typed get and put calls. Each getter and setter pair shares one key
 * from the companion object. Getters pass false or an empty string as the default for keys never
 * written.
 */
package com.lorvirio.alarmmobile.analytics.preferences

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/***** FIREBASE ANALYTICS PREFERENCES ADAPTER *****************************************************/

class FirebaseAnalyticsPreferencesAdapter(context: Context?) :
    BasePreferencesAdapter(
        context?.getSharedPreferences(
            PREFERENCE_KEY,
            Context.MODE_PRIVATE,
        ),
    ) {

    /***** SHOW PRIVACY SCREEN ********************************************************************/

    fun shouldShowPrivacyScreen(): Boolean =
        getBoolean(SHOW_PRIVACY_SCREEN, false)

    /**
     * Writes the value that shouldShowPrivacyScreen reads back, so both must keep the same key.
     */
    fun setShowPrivacyScreen(show: Boolean) =
        putBoolean(SHOW_PRIVACY_SCREEN, show)

    /***** PRIVACY SCREEN MESSAGE *****************************************************************/

    fun getPrivacyScreenMessage(): String =
        getString(PRIVACY_SCREEN_MESSAGE, "")

    /**
     * Replaces any earlier message; getPrivacyScreenMessage returns it on later reads.
     */
    fun setPrivacyScreenMessage(message: String) =
        putString(PRIVACY_SCREEN_MESSAGE, message)

    /***** PRIVACY SCREEN BUTTON LABEL ************************************************************/

    fun getPrivacyScreenButtonLabel(): String =
        getString(PRIVACY_SCREEN_BUTTON_LABEL, "")

    fun setPrivacyScreenButtonLabel(label: String) =
        putString(PRIVACY_SCREEN_BUTTON_LABEL, label)

    /***** IN APP ANALYTICS ***********************************************************************/

    fun isInAppAnalyticsEnabled() =
        getBoolean(IN_APP_ANALYTICS, false)

    /**
     * Sets what isInAppAnalyticsEnabled returns afterwards; before any write, the getter asks for
     * false as the default.
     */
    fun setInAppAnalytics(enabled: Boolean) =
        putBoolean(IN_APP_ANALYTICS, enabled)

    /***** COMPANION OBJECT ***********************************************************************/

    companion object {

        // Name of the preferences file, so changing it leaves values saved under the old name
        // unread.
        private const val PREFERENCE_KEY = "FIREBASE_ANALYTICS_PREFERENCE_KEY"

        // Renaming this key or the ones below orphans values already saved under the old name.
        private const val SHOW_PRIVACY_SCREEN = "FIREBASE_ANALYTICS_SHOW_PRIVACY_SCREEN"

        private const val PRIVACY_SCREEN_MESSAGE = "FIREBASE_ANALYTICS_PRIVACY_SCREEN_MESSAGE"

        private const val PRIVACY_SCREEN_BUTTON_LABEL =
            "FIREBASE_ANALYTICS_PRIVACY_SCREEN_BUTTON_LABEL"

        private const val IN_APP_ANALYTICS = "FIREBASE_ANALYTICS_IN_APP_ANALYTICS"
    }
}
