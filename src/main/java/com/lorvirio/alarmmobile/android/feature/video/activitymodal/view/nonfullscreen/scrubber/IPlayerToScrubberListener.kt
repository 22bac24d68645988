/*
 * Contract for pushing player-side events into the scrubber: camera selection, recording
 * intervals, playback and stream properties, playback position, artificial gaps, a device ID and
 * vibration toggles. ScrubberFragment has public methods with the same names and parameter types,
 * which hand each event to its scrubber widget or, for the device ID, to its presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties

interface IPlayerToScrubberListener {
    fun onUserCameraSelected()
    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>)
    fun onPlaybackPropertiesLoaded(cameraPlaybackProperties: CameraPlaybackProperties)
    fun onStreamProgress(streamTime: Long)
    fun onDateSelected(millis: Long)
    fun onStreamPropertiesLoaded(streamPropertiesRequest: IStreamProperties)
    fun onStreamGapProgress(streamGapTime: Long)
    fun onScrubberArtificialGapsUpdate(newArtificialGaps: List<ContinuousRecordingEvent>)
    fun onUpdateVideoDeviceId(deviceId: Int)
    fun onDisableScrubberVibration()
    fun onEnableScrubberVibration()
}
