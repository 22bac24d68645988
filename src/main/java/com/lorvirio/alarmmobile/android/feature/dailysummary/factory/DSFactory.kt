package com.lorvirio.alarmmobile.android.feature.dailysummary.factory

import com.lorvirio.alarmmobile.dailysummary.DSManager

/**
 * DSFactory creates instances of DSManager
 */
interface DSFactory {
    /**
     * Implementations decide whether each read returns the same manager.
     */
    val dsManager: DSManager
}
