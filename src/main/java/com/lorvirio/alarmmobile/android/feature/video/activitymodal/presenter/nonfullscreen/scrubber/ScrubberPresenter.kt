/*
 * Defines the presenter contract for the video scrubber: it records which video device is
 * selected, reacts when the scrubber timeline finishes loading, and restores playback time once
 * the view exists.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.scrubber

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.ScrubberView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ScrubberPresenter : AlarmPresenter<ScrubberView, AlarmNoClient> {
    /**
     * Set this before onScrubberLoaded, because the implementation passes the stored id with the
     * loaded timeline and starts it at 0.
     */
    fun onUpdateVideoDeviceId(videoDeviceId: Int)
    fun onScrubberLoaded(timelineSpan: ActivityHistoryVideoTimeInterval)
    fun onViewCreated(savedInstanceState: Bundle?)
}
