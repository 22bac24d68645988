package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug on/off switch; featureName and key are fixed private strings.
 */
object UseSalesForceFloatingActionButton : DebugBoolean() {
    private val featureName = "Salesforce Live Chat FAB (Show FAB)"
    private val key = "SHOW_LIVE_CHAT_FAB"
}
