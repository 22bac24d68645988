/*
 * Defines a debug boolean flag whose label and key concern showing the notification badge on the
 * live chat floating action button.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object UseSalesForceFloatingActionButtonBadge : DebugBoolean() {
    override val featureName = "Salesforce Live Chat FAB Notification Badge (Show FAB Badge)"

    override val key = "SHOW_LIVE_CHAT_FAB_BADGE"
}
