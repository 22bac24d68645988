package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import kotlin.math.roundToInt

object SafetyButtonPinProgressUtils {

    // Percentage of a 10 second countdown that has elapsed
    fun computeProgress(millisUntilFinished: Long): Int {
        // Assumes a 10,000 ms total: 7,500 ms left gives 25, 0 gives 100. More than 10,000 ms left
        // gives a negative value.
        return ((10000 - millisUntilFinished) / 10000f * 100).roundToInt()
    }
}
