package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Handles updating the dismissed preference in the preference file
 */
class CameraArmingPreferenceAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(CAMERA_ARMING_KEY, Context.MODE_PRIVATE)) {

    /**
     * The first construction writes false so the key exists. Later instances find it present and
     * keep any stored value.
     */
    init {
        if (!isDismissedPrefCreated) {
            setInfoCardDismissedPref(false)
        }
    }

    /**
     * Determines if the dismissed preference has been created in this shared pref file
     */
    private val isDismissedPrefCreated
        get() = contains(CAMERA_ARMING_FEATURE_INFO_IS_DISMISSED)

    fun setInfoCardDismissedPref(isDismissed: Boolean) {
        putBoolean(CAMERA_ARMING_FEATURE_INFO_IS_DISMISSED, isDismissed)
    }

    /**
     * Because init always creates the key, the false default only applies if the key is removed
     * afterwards.
     */
    val isInfoCardDismissed: Boolean
        get() = getBoolean(CAMERA_ARMING_FEATURE_INFO_IS_DISMISSED, default = false)

    companion object {
        private const val CAMERA_ARMING_KEY = "CAMERA_ARMING_KEY"
        private const val CAMERA_ARMING_FEATURE_INFO_IS_DISMISSED = "CAMERA_ARMING_FEATURE_INFO_IS_DISMISSED"
    }
}
