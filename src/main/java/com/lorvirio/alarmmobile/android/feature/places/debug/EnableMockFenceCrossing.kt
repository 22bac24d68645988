package com.lorvirio.alarmmobile.android.feature.places.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug flag that enables mock fence crossing
 */
object EnableMockFenceCrossing: DebugBoolean() {

    /**
     * Returned by getDefaultValue, so the flag reads false until switched on.
     */
    private const val defaultValue = false
    private const val featureName = "Enable Mock Fence Crossing"
    private const val key = "ENABLE_MOCK_FENCE_CROSSING"

    override fun getDefaultValue(): Boolean {
        return defaultValue
    }
}
