/*
 * Presents the video scrubber. It keeps the selected video device id and passes it to the view
 * together with a loaded timeline. It restores a saved playback time from the view's saved bundle.
 * It also keeps scrubber state in memory across a pause and resume. The network client it creates
 * is an AlarmNoClientImpl, which appears to make no requests here.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.scrubber

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.VideoModalPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ScrubberState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.ScrubberView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class ScrubberPresenterImpl(
    alarmApplication: AlarmApplication,
    dependencyProvider: VideoModalPresenterDependencyProvider = VideoModalPresenterDependencyProvider(),
) :
    AlarmPresenterImpl<ScrubberView, AlarmNoClient>(
        alarmApplication,
        dependencyProvider.provideMultiSystemAccessManager(),
        dependencyProvider.provideRequestProcessor(),
    ), ScrubberPresenter {

    /**
     * Stays 0 until onUpdateVideoDeviceId is called, so an earlier onScrubberLoaded reports device
     * 0.
     */
    private var videoDeviceId = 0

    /**
     * Held only in memory and not written to a Bundle, so it survives pause and resume but not
     * recreation of the presenter.
     */
    private var scrubberState: ScrubberState? = null

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onScrubberLoaded(
        timelineSpan: ActivityHistoryVideoTimeInterval,
    ) {
        // Nothing happens when no view is attached.
        view?.onVideoFullyLoaded(timelineSpan, videoDeviceId)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // getLong returns 0 when the key is missing, so 0 means no saved time and restoring is
            // skipped.
            val playDateMillis = it.getLong("SELECTED_CAMERA_PLAY_DATE")
            if (playDateMillis != 0L) {
                view?.onRestoreCameraPlaybackTime(playDateMillis)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Reads the view's state before it goes away; if no view is attached, any earlier saved
        // state is replaced with null.
        scrubberState = view?.onSaveScrubberStateData()
    }

    override fun onResume() {
        super.onResume()
        // Restores state only when an earlier pause captured some; on the first resume this does
        // nothing.
        scrubberState?.let { view?.onRestoreScrubberStateData(it) }
    }

    override fun onUpdateVideoDeviceId(videoDeviceId: Int) {
        this.videoDeviceId = videoDeviceId
    }
}
