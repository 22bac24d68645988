/*
 * Shared singleton AnalyticsAction, built from the fixed "Drag and Drop Long Press" string.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoDragAndDropLongPressAction : AnalyticsAction("Drag and Drop Long Press")
