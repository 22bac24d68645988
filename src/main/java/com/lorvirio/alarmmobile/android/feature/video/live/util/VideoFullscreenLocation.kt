/*
 * Shared singleton AnalyticsLocation, also built from the string "Fullscreen", like the action.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object VideoFullscreenLocation : AnalyticsLocation("Fullscreen")
