/*
 * Shared singleton AnalyticsFeature, built from the fixed string "Video".
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object VideoAnalyticsFeature : AnalyticsFeature("Video")
