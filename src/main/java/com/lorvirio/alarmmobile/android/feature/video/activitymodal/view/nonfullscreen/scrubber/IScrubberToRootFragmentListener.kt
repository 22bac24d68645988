/*
 * Tells the host activity that the scrubber's video finished loading, passing the timeline span
 * and an index.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval

interface IScrubberToRootFragmentListener {
    fun onVideoFullyLoaded(timelineSpan: ActivityHistoryVideoTimeInterval, index: Int)
}
