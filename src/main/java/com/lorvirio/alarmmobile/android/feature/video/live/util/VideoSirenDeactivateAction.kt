/*
 * Shared singleton AnalyticsAction, built from the fixed string "Siren Deactivate Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoSirenDeactivateAction : AnalyticsAction("Siren Deactivate Click")
