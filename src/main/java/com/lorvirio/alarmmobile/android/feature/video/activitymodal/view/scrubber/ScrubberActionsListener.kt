/*
 * Callbacks a scrubber uses to tell its host that it has loaded an interval, has been rescaled, or
 * is being scrolled, ending with the millisecond timestamp it was scrolled to.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval

interface ScrubberActionsListener {
    fun onScrubberLoaded(interval: ActivityHistoryVideoTimeInterval)

    fun onScrubberScaled(secondsToPixelsScaleFactor: Long)

    fun onScrubberStartedScrolling()

    fun onScrubberScrolling(dateText: String)

    fun onScrubberScrolledToTime(currentUnixTimestampMillis: Long)
}
