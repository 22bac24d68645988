/*
 * Declares a singleton DebugBoolean keyed SHOW_ACTIVITY_QUICK_FILTERS whose default value is
 * false, unlike the filters V2 flag.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowActivityQuickFilters : DebugBoolean() {
    override val key: String = "SHOW_ACTIVITY_QUICK_FILTERS"
    override val featureName = "Show Activity Quick Filters"
    override val defaultValue = false
}
