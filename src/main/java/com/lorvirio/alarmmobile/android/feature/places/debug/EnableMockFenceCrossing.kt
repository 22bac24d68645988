package com.lorvirio.alarmmobile.android.feature.places.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug flag that enables mock fence crossing
 */
object EnableMockFenceCrossing: DebugBoolean() {

    /**
     * Read by DebugBoolean.value, so the flag reads false until switched on.
     */
    override val defaultValue = false
    override val featureName = "Enable Mock Fence Crossing"
    override val key = "ENABLE_MOCK_FENCE_CROSSING"

}
