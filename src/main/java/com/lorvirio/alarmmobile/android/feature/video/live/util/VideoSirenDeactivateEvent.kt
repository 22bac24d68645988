/*
 * Shared singleton AnalyticsAction, built from the fixed "Siren Deactivate - Time expired" string.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoSirenDeactivateEvent: AnalyticsAction("Siren Deactivate - Time expired")
