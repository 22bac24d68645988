/*
 * Answers three RECORD_AUDIO permission questions: whether it is granted, whether the system still
 * shows a rationale, and whether a request was made before. The last answer is a flag kept in the
 * default shared preferences.
 */
package com.lorvirio.alarmmobile.common.aisearch.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager

object MicrophonePermissionRequestHelper {
    fun userHasGrantedMicrophonePermission(context: Context) =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    
    /** Returns whether the permission was requested before and marks it as requested from now on. */
    private fun haveRequestedMicrophonePermission(
        context: Context,
        key: String = "HAVE_REQUESTED_MICROPHONE_PERMISSION"
    ): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val hasRequestedPermission = prefs.getBoolean(key, false)
        
        // The flag is written only while it is unset, so every call after the first returns true.
        if (!hasRequestedPermission) {
            prefs.edit {
                putBoolean(key, true)
            }
        }
        
        return hasRequestedPermission
    }
    
    fun canPromptUserAgain(activity: Activity) =
        ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.RECORD_AUDIO
        )
    
    /**
     * The first call always returns false because reading the flag also sets it. Later calls
     * return true whenever the system shows no rationale.
     */
    fun shouldShowSettingsDialog(activity: Activity): Boolean =
        haveRequestedMicrophonePermission(activity) && !canPromptUserAgain(activity)
}
