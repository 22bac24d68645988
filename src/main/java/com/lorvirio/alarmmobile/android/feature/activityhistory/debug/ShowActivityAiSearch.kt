/*
 * Declares a singleton DebugBoolean keyed SHOW_ACTIVITY_AI_SEARCH whose default value is false.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowActivityAiSearch : DebugBoolean() {
    override val key = "SHOW_ACTIVITY_AI_SEARCH"
    override val featureName = "Show Activity AI Search"
    override val defaultValue = false
}
