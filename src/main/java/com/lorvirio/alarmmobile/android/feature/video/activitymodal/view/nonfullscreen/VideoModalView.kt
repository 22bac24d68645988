package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalView

import java.util.Date

/**
 * View contract for the non-fullscreen video modal, adding activity history, scrubber and date
 * picker callbacks to BaseVideoModalView. The scrubber callbacks carry the same events that
 * VideoModalActivityRootFragment relays to its scrubber child.
 */
interface VideoModalView: BaseVideoModalView  {

    /** Shows the open/close activity history button. */
    fun onShowOpenCloseActivityHistory()

    /** Hides the open/close activity history button */
    fun onHideOpenCloseActivityHistory()

    /** Inits the state of the open/close activity history button. */
    fun initOpenCloseActivityHistory()

    /** Called when the open/close activity history button is clicked. */
    fun onOpenCloseActivityHistoryClicked(activityHistoryState: ActivityHistoryState)

    /** Called when the open fullscreen button is clicked. */
    fun onOpenFullScreenButtonClick()

    /** Called when the date picker is selected. */
    fun onDatePickerSelected(selectedDate: Date)

    /** Called when the no-permission state has fully loaded. */
    fun onNoPermissionFullyLoaded()

    /** Called when the player's position in the video is updated. */
    fun onActivityHistoryProgress(progress: Long)

    /** Called when the user selects a camera. */
    fun onUserCameraSelected()

    /** Called when stream properties are loaded. */
    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties)

    /** Called when playback properties are loaded. */
    fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties)

    /** Called when recording intervals are loaded. */
    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>)

    /** Called when the seeking date should be shown. */
    fun showScrubberSeekingDate(seekingDate: String)

    /** Called when the seeking date should be hidden. */
    fun hideScrubberSeekingDate()

    /** Called when additional artificial gaps are loaded/reloaded. */
    fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>)

    /** Called when the scrubber should start vibrating. */
    fun enableScrubberVibration()

    /** Called when the scrubber should stop vibrating. */
    fun disableScrubberVibration()

    /** Called when the video device id should be updated. */
    fun onUpdateVideoDeviceId(videoDeviceId: Int)

}
