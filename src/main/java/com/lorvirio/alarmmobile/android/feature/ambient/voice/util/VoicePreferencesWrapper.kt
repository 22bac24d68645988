/*
 * Records whether the microphone permission has been requested, as a boolean flag in whatever
 * SharedPreferences the caller passes in.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import android.content.SharedPreferences

class VoicePreferencesWrapper {
    /**
     * Reads false until setMicPermissionBooleanToTrue has run; this class offers no way to reset
     * the flag.
     */
    fun getMicPermissionBoolean(sharedPref: SharedPreferences) : Boolean {
        return sharedPref.getBoolean(HAVE_REQUESTED_MICROPHONE_PERMISSION_IDENTIFIER, false)
    }

    fun setMicPermissionBooleanToTrue(sharedPref: SharedPreferences) {
        with (sharedPref.edit()) {
            putBoolean(HAVE_REQUESTED_MICROPHONE_PERMISSION_IDENTIFIER, true)
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a read right afterwards returns true.
            apply()
        }
    }

    companion object {
        const val HAVE_REQUESTED_MICROPHONE_PERMISSION_IDENTIFIER = "HAVE_REQUESTED_MICROPHONE_PERMISSION"
    }
}
