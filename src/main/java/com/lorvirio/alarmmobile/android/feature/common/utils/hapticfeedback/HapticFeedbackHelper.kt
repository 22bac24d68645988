package com.lorvirio.alarmmobile.android.feature.common.utils.hapticfeedback

import android.content.Context
import android.os.Vibrator

/**
 * Class to provide a simplified interface to Vibrator functionality.
 */
class HapticFeedbackHelper(
    context: Context,
    private val dependencyProvider: HapticFeedbackDependencyProvider = HapticFeedbackDependencyProvider(
        context = context
    )
) {
    companion object {}

    /**
     * The vibrator is only fetched on the first vibration.
     */
    private val vibrator by lazy { dependencyProvider.provideHapticFeedbackVibrator() }

    /**
     * Trigger an immediate vibration of constant amplitude.
     */
    fun performOneShotVibration(milliseconds: Long, amplitude: Int) {
        // Amplitude is honoured only where the device supports it; otherwise it is ignored and
        // only the duration applies.
        if (vibrator.hasAmplitudeControl()) {
            val effect = dependencyProvider.provideOneShotVibration(milliseconds, amplitude)
            vibrator.vibrate(effect)
        } else {
            // Fallback for devices without amplitude control
            vibrator.vibrate(milliseconds)
        }
    }
}
