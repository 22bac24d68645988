package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.content.Context

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/*
 * Safety Button Preference Adapter
 *
 * This is a helper/wrapper class for logic that is tied to the Safety Button preference
 * key.
 *
 * Executing operations directly from the default BasePreferenceAdapter may affect
 * the whole Alarm App, therefore, this class is here to make sure that the operation
 * is only tied to the Safety Button feature
 */
class SafetyButtonPreferenceAdapter(application: AlarmApplication) {

    companion object {

        /**
         * Name of a separate private preferences file, so these keys never mix with the app-wide
         * store. Renaming any key here orphans values saved under the old name.
         */
        private const val SAFETY_BUTTON_PREFERENCE_KEY = "SAFETY_BUTTON_PREFERENCE_KEY"

        private const val SAFETY_BUTTON_COUNTRY_CODE_KEY = "SAFETY_BUTTON_COUNTRY_CODE_KEY"

        /**
         * A missing key reads as true, so a fresh install counts as a first-time notes user until
         * set false.
         */
        private const val SAFETY_BUTTON_NOTES_FIRST_TIME_KEY = "SAFETY_BUTTON_NOTES_FIRST_TIME_KEY"

        /**
         * Tracked separately from the notes flag; clearing one leaves the other untouched.
         */
        private const val SAFETY_BUTTON_CHECK_IN_FIRST_TIME_KEY = "SAFETY_BUTTON_CHECK_IN_FIRST_TIME_KEY"
    }

    // BasePreferenceAdapter connected to the Safety Button Preference xml store
    private val basePreferencesAdapter: BasePreferencesAdapter = BasePreferencesAdapter(
            application.context.getSharedPreferences(SAFETY_BUTTON_PREFERENCE_KEY,
                    Context.MODE_PRIVATE))

    /** Safety Button Notes Preferences **/
    fun isFirstTimeNotesUser() =
            basePreferencesAdapter.getBoolean(SAFETY_BUTTON_NOTES_FIRST_TIME_KEY, true)

    /**
     * One-way: nothing in this class sets the flag back to true.
     */
    fun setIsFirstTimeNotesUserToFalse() {
        basePreferencesAdapter.putBoolean(SAFETY_BUTTON_NOTES_FIRST_TIME_KEY, false)
    }

    /** Safety Button International Country Code Preferences **/
    fun saveCountryCode(countryCode: String) {
        // Overwrites any earlier code; the format is not checked.
        basePreferencesAdapter.putString(SAFETY_BUTTON_COUNTRY_CODE_KEY, countryCode)
    }

    /**
     * When nothing was saved, the default given here is returned.
     */
    fun getCountryCode(): String =
            basePreferencesAdapter.getString(SAFETY_BUTTON_COUNTRY_CODE_KEY, "")

    /** Safety Button Check-In App Preferences **/
    fun isFirstTimeCheckInUser(): Boolean =
            basePreferencesAdapter.getBoolean(SAFETY_BUTTON_CHECK_IN_FIRST_TIME_KEY, true)

    /**
     * One-way: nothing in this class sets the flag back to true.
     */
    fun setIsFirstTimeCheckInUserToFalse() {
        basePreferencesAdapter.putBoolean(SAFETY_BUTTON_CHECK_IN_FIRST_TIME_KEY, false)
    }
}
