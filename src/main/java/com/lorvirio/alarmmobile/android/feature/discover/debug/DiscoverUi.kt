/*
 * Debug toggle under key DISCOVER_FEATURE for the Discover feature, off by default.
 */
package com.lorvirio.alarmmobile.android.feature.discover.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object DiscoverUi: DebugBoolean() {

    override val key: String = "DISCOVER_FEATURE"
    override val featureName: String = "Enable Discover Feature"

    override val defaultValue: Boolean = false
}
