package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AmbientVoiceUtils : AmbientUtils() {

    /**
     * Request microphone permission from Activity.
     */
    fun requestMicrophonePermission(activity: Activity) {

        // The result reaches the activity's onRequestPermissionsResult with request code 30, so
        // whatever handles it must check for that same value.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            30)
    }
    /**
     * Detects if the user has denied the microphone permission once,
     * so that a rationale can be shown before asking again.
     */
    fun shouldShowRequestPermissionRationale(activity: Activity) : Boolean {
        // Returns false before the first request and after the user chose not to be asked again,
        // so false alone does not mean the permission is granted.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Starts a ticker coroutine that calls [onTick] at a regular interval until the returned job is cancelled.
     */
    fun startTickerCoroutine(coroutineScope: CoroutineScope, delayInMillis: Long = 1000L, onTick: () -> Unit) : Job {
        return coroutineScope.launch {
            while (isActive) {
                // The first tick fires at once and later ones follow each delay. Cancelling stops
                // the loop at the next delay or loop check, but a tick already running still
                // finishes.
                onTick.invoke()
                delay(delayInMillis)
            }
        }
    }

    companion object
}
