/*
 * Shared singleton AnalyticsAction, built from the fixed string "Settings Click".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

object VideoSettingsAction : AnalyticsAction("Settings Click")
