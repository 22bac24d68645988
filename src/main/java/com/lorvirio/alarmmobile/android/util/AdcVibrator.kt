/*
 * Gives a short haptic buzz when the device allows it. The vibrator service and the haptic
 * feedback setting are read once at construction. vibrate does nothing if the service is not a
 * Vibrator or the setting is 0.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.os.Vibrator
import android.provider.Settings

class AdcVibrator(context: Context) {

    private val vibrator: Vibrator?
    private val vibrateEnabled: Boolean

    init {
        val vibratorService = context.getSystemService(Context.VIBRATOR_SERVICE)
        vibrator = vibratorService as? Vibrator
        // A missing setting counts as enabled through the default of 1.
        vibrateEnabled =
            Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0
    }

    fun vibrate() {
        if (vibrateEnabled) {
            // The pulse lasts 50 milliseconds.
            vibrator?.vibrate(50L)
        }
    }

    companion object
}
