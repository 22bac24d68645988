package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.activityhistory

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Represents an Event (rectangle that appears in the event-history timeline).
 *
 * cachedAbsoluteStartTimeSeconds holds a precomputed start time for the event and can be updated when the
 * timeline changes.
 */
@Parcelize
data class ScrubberEventHistoryItem(
    var cachedAbsoluteStartTimeSeconds: Long,
    val eventStartTimeMillis: Long, // just the raw start time in millis
    val eventColor: Int // color as an Int
) : Parcelable
