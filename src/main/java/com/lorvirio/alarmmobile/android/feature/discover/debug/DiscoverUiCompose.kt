/*
 * Debug toggle under key ENABLE_DISCOVER_PAGE_COMPOSE for the Compose Discover page, off by
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.discover.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object DiscoverUiCompose: DebugBoolean() {

    override val key: String = "ENABLE_DISCOVER_PAGE_COMPOSE"
    override val featureName: String = "Enable Discover Feature using Compose"

    override val defaultValue: Boolean = false
}
