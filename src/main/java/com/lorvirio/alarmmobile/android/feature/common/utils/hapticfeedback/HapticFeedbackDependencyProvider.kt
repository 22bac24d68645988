package com.lorvirio.alarmmobile.android.feature.common.utils.hapticfeedback

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Provides the system vibrator and the vibration effects that [HapticFeedbackHelper] plays.
 */
class HapticFeedbackDependencyProvider(
    private val context: Context
) {

    fun provideHapticFeedbackVibrator(): Vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * A single vibration of the given length in milliseconds at the given amplitude (1 to 255).
     */
    fun provideOneShotVibration(milliseconds: Long, amplitude: Int): VibrationEffect =
        VibrationEffect.createOneShot(milliseconds, amplitude)
}
