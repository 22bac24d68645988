/*
 * Declares a singleton DebugBoolean keyed SHOW_ACTIVITY_FILTERS_V2 whose default value is true.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowActivityFilterV2 : DebugBoolean() {
    override val key: String = "SHOW_ACTIVITY_FILTERS_V2"
    override val featureName = "Show Activity Filter V2"
    override val defaultValue = true
}
