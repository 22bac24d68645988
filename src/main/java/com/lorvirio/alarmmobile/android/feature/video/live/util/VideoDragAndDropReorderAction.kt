/*
 * Shared singleton AnalyticsAction, built from the fixed "Drag and Drop Reorder Click" string.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoDragAndDropReorderAction : AnalyticsAction("Drag and Drop Reorder Click")
