/*
 * Holds one process-wide screen tag and maps it to the analytics location for video events. The
 * last updateTag call wins for every caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object DetermineVideoLocation {
    private var tag: String = "Feature Screen"

    fun updateTag(newTag: String) {
        tag = newTag
    }

    fun getAnalyticsLocation() : AnalyticsLocation {
        // Exact, case-sensitive match: Feature Screen and Dashboard each have their own location,
        // and any other tag falls to the fullscreen location.
        return when (tag) {
            "Feature Screen" -> VideoFeatureScreenLocation
            "Dashboard" -> VideoDashboardLocation
            else -> VideoFullscreenLocation
        }
    }
}
