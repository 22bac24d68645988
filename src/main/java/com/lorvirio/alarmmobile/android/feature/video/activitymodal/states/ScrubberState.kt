package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.activityhistory.ScrubberEventHistoryItem

/**
 * Represents the state of the main scrubber view.
 */
data class ScrubberState(
    val scrubberStateHistoryEvents: ArrayList<ScrubberEventHistoryItem>,
    val scrubberStateScaleFactor: Float,
    val scrubberStateCurrentPercentPos: Float
)
