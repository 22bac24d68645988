/*
 * View contract tied to ScrubberPresenter through AlarmView. It covers forwarding a fully loaded
 * video upward, exporting and reimporting scrubber state, and restoring a playback time.
 * ScrubberFragment implements these by delegating to its scrubber widget or its host activity.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.scrubber.ScrubberPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ScrubberState
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ScrubberView : AlarmView<ScrubberPresenter> {
    fun onVideoFullyLoaded(timelineSpan: ActivityHistoryVideoTimeInterval, index: Int)
    fun onSaveScrubberStateData(): ScrubberState
    fun onRestoreScrubberStateData(scrubberState: ScrubberState)
    fun onRestoreCameraPlaybackTime(streamTime: Long)
}
