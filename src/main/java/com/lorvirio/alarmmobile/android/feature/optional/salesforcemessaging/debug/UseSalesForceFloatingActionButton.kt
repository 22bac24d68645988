/*
 * Defines a debug boolean flag whose label and key concern showing the live chat floating action
 * button.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseSalesForceFloatingActionButton : DebugBoolean() {
    override val featureName = "Salesforce Live Chat FAB (Show FAB)"
    override val key = "SHOW_LIVE_CHAT_FAB"
}
