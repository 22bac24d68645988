/*
 * Adds the non-fullscreen modal's callbacks for the timeline history list, the scrubber and
 * activity results to the base video modal presenter contract.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenter

interface VideoModalPresenter: BaseVideoModalPresenter {
    fun onTimelineHistoryListScrolled()
    fun recreateScrubberHistoryLink()
    fun onTimelineHistoryEventClicked(eventHistoryItem: EventHistoryItemPresentable)
    fun onScrubberStartedScrolling()
    /**
     * The scrub position arrives as text while scrolling, and as a numeric time once scrolling
     * settles.
     */
    fun onScrubberScrolling(scrolledTime: String)
    fun onScrubberScrolledToTime(time: Long)
    fun onScrubberScaled(scale: Long)
    fun onActivityResult(data: Bundle?)
}
