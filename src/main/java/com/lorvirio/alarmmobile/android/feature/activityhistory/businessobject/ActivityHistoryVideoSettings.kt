/*
 * Carries video-screen history state: the event time span, mutable up-loading flags and a device
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

data class ActivityHistoryVideoSettings(
    val isInVideoScreen: Boolean = false,
    val eventsSpan: ActivityHistoryVideoTimeInterval,
    var canLoadEventsUp: Boolean = false,
    var isLoadingAdditionalResultsUp: Boolean = false,
    var videoDeviceId: Int = 0
)
