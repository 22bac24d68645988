/*
 * Tracks the player's current stream state next to a SelectedCameraInformation, and forwards most
 * queries and updates straight to that information object. Each event method (play, pause, stream
 * start, errors, reaching live and others) builds a new StreamState from the UI listener and
 * values read from the camera information at that moment, then stores it through
 * updateStreamState. The is... predicates test which state class is current, and the UI refresh
 * calls are passed on to whichever state object is stored. Saving and restoring share one Bundle
 * with the camera information, which writes its own data first, followed by the stream state and
 * extra properties under fixed keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.getNoPermissionText
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.SelectedCameraInformation
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.CameraPropertiesRefreshing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.HandedOff
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Initializing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.InvalidDatePlaying
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.IsSeeking
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Loading
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoCellData
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoPermission
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoRecordings
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoStreamState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Paused
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Playing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ReachEndOfLatestRecording
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ReachedLive
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Stopped
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.StreamError
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.StreamState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Troubleshoot
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import java.util.Date
import java.util.TimeZone

/**
 * Public interface used to update and access the selected camera information and its stream state
 */
class PlayerManagerSelection(
        private var streamState: StreamState,
        private var selectedCameraInformation: SelectedCameraInformation,
        private var uiListener: IPlaybackListener?,
        private val supportsGotoLive: Boolean) {

    /**
     * Only onViewStateRestored assigns this. While it is null, onUpdateSelectedDate falls back to
     * the app-wide time zone.
     */
    private var extraProperties: ActivityHistoryExtraProperties? = null

    /**
     * Reads the same keys that onSaveInstanceState writes. A missing or null stream state becomes
     * NoStreamState, so later type checks and delegated UI calls always have a state object. Extra
     * properties may stay null.
     */
    fun onViewStateRestored(savedInstanceState: Bundle) {
        selectedCameraInformation.onViewStateRestored(savedInstanceState)
        streamState = BundleCompat.getParcelable(savedInstanceState, "SELECTED_CAMERA_STREAM_STATE", StreamState::class.java) ?: NoStreamState
        extraProperties = BundleCompat.getParcelable(savedInstanceState, "EXTRA_PROPERTIES", ActivityHistoryExtraProperties::class.java)
    }

    /**
     * Exposes the stored state object itself, so callers see the same instance that later
     * delegated UI calls use.
     */
    fun getStreamState() = streamState

    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        selectedCameraInformation.onUpdateStreamProperties(streamProperties)
    }

    /**
     * Returns what the camera information accepted. When that is non-null, its latestParsedDate
     * also becomes the player's live date. A null result leaves the live date unchanged and is
     * passed back to the caller as null.
     */
    fun onPlaybackPropertiesLoaded(cameraPlaybackProperties: CameraPlaybackProperties): CameraPlaybackProperties? {
        val playbackProperties = selectedCameraInformation.onUpdateCameraPlaybackProperties(cameraPlaybackProperties)
        playbackProperties?.let {
            selectedCameraInformation.onUpdatePlayerLiveDate(it.latestParsedDate)
        }
        return playbackProperties
    }

    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        selectedCameraInformation.onUpdateRecordingIntervals(recordingIntervals)
    }

    fun hasRecording() = selectedCameraInformation.hasRecording()

    /**
     * Picks the time zone for the selected time: the unit's zone id from extra properties when one
     * was restored, otherwise AlarmDateUtils' zone. An unknown id makes TimeZone.getTimeZone
     * return GMT rather than fail.
     */
    fun onUpdateSelectedDate(time: Long) {
        val unitTimeZone = extraProperties?.unitTimeZoneId?.let { TimeZone.getTimeZone(it) } ?: AlarmDateUtils.getTimeZone()
        selectedCameraInformation.onUpdateSelectedDate(time, unitTimeZone)
    }

    fun onUpdatePlaybackSpeed(supportedSpeed: SupportedPlaybackSpeed) {
        selectedCameraInformation.onUpdatePlaybackSpeed(supportedSpeed)
    }

    /**
     * The camera information fills outState first. The apply block then adds the stream state and
     * extra properties to outState under the keys onViewStateRestored reads back.
     */
    fun onSaveInstanceState(outState: Bundle): Bundle {
        return selectedCameraInformation.onSaveInstanceState(outState).apply {
            outState.putParcelable("SELECTED_CAMERA_STREAM_STATE", streamState)
            outState.putParcelable("EXTRA_PROPERTIES", extraProperties)
        }
    }

    fun onCameraDetailsFound(camera: ContinuousCamera) {
        selectedCameraInformation.onCameraDetailsFound(camera)
    }

    fun streamProperties() = selectedCameraInformation.streamProperties()

    fun recordingIntervals() = selectedCameraInformation.recordingIntervals()

    fun canPlay() = selectedCameraInformation.canPlay()

    fun selectedPlaybackSpeedRepresentation() = selectedCameraInformation.selectedPlaybackSpeedRepresentation()

    fun selectedDateAsString(datePattern: String) = selectedCameraInformation.selectedPlayingDateAsString(datePattern)

    fun isCurrentDateValid() = selectedCameraInformation.isCurrentDateValid()

    fun isCurrentDateInPlaybackPropertiesLimits() = selectedCameraInformation.isCurrentDateInPlaybackPropertiesLimits()

    fun isResponding() = selectedCameraInformation.isResponding()

    fun selectedPlaybackSpeed() = selectedCameraInformation.selectedPlaybackSpeed()

    fun streamStartDate() = selectedCameraInformation.streamStartDate()

    fun updateStreamStartDate() = selectedCameraInformation.updateStreamStartDate()

    fun updateStreamEndDate() = selectedCameraInformation.updateStreamEndDate()

    fun selectedPlayingDate() = selectedCameraInformation.selectedPlayingDate()

    fun selectedCameraIdentifier() = selectedCameraInformation.selectedCameraIdentifier()

    /**
     * Starting playback shows Initializing with the selected playing date formatted by the
     * caller's pattern.
     */
    fun onPlayButtonClick(datePattern: String) {
        updateStreamState(Initializing(uiListener, selectedCameraInformation.selectedPlayingDateAsString(datePattern)))
    }

    /**
     * Seeking from a click shows Loading rather than IsSeeking, carrying the formatted target
     * date.
     */
    fun onSeekingClick(datePattern: String) {
        updateStreamState(Loading(uiListener, selectedCameraInformation.selectedPlayingDateAsString(datePattern)))
    }

    fun onPauseButtonClick() {
        updateStreamState(Paused(uiListener, selectedCameraInformation.shouldShowCustomOsd()))
    }

    /**
     * Resume builds the same Playing state as onStreamStart and onDebounced. A missing playing
     * date falls back to the current time, so the state always carries a date.
     */
    fun onResumeButtonClick() {
        updateStreamState(Playing(uiListener, selectedCameraInformation.shouldShowCustomOsd(), selectedCameraInformation.selectedPlayingDate()
                ?: Date(), selectedCameraInformation.selectedCameraName()))
    }

    /**
     * Hands the direction and amount to the camera information. The skip itself is requested
     * through onSkipVideo.
     */
    fun setSkipDirectionAndTime(direction: SkipDirection, time: Int) {
        selectedCameraInformation.setSkipDirectionAndTime(direction, time)
    }

    fun onSkipVideo() = selectedCameraInformation.onSkipVideo()

    fun onShowTroubleshoot() {
        updateStreamState(Troubleshoot(uiListener, selectedCameraInformation.selectedCameraDeviceId()))
    }

    /**
     * Unlike the play and seek states, this one shows the live date, not the playing date. It also
     * carries the go-to-live camera identifier and the constructor's supportsGotoLive flag, just
     * as ReachedLive does.
     */
    fun onNoRecordings(datePattern: String) {
        updateStreamState(NoRecordings(uiListener, selectedCameraInformation.selectedLiveDateAsString(datePattern), selectedCameraInformation.selectedGoToLiveCameraIdentifier(), supportsGotoLive))
    }

    fun onStreamEnd() {
        updateStreamState(ReachEndOfLatestRecording(uiListener))
    }

    fun onCameraPropertiesRefreshing() {
        updateStreamState(CameraPropertiesRefreshing(uiListener))
    }

    fun onStreamStopped() {
        updateStreamState(Stopped(uiListener, selectedCameraInformation.shouldShowCustomOsd()))
    }

    fun onStreamHasNoPermissions() {
        updateStreamState(NoPermission(uiListener, selectedCameraInformation.getNoPermissionText()))
    }

    fun onCellDataLimitHasBeenReached(errorMessage: String) {
        updateStreamState(NoCellData(uiListener, errorMessage))
    }

    fun onStreamHandedOff(datePattern: String) {
        updateStreamState(HandedOff(uiListener , selectedCameraInformation.selectedPlayingDateAsString(datePattern)))
    }

    /**
     * The state switches to Playing before the camera information hears of the start, so the
     * Playing state captures the playing date from before that notification.
     */
    fun onStreamStart() {
        updateStreamState(Playing(uiListener, selectedCameraInformation.shouldShowCustomOsd(), selectedCameraInformation.selectedPlayingDate()
                ?: Date(), selectedCameraInformation.selectedCameraName()))
        selectedCameraInformation.onStreamStart()
    }

    fun onStreamStateSeeking() {
        updateStreamState(IsSeeking(uiListener))
    }


    fun onStreamError() {
        updateStreamState(StreamError(uiListener))
    }

    /**
     * Whether recordings exist after and before the current time is computed once, here. The state
     * keeps those two answers even if the intervals change later.
     */
    fun onStreamInvalidDate(datePattern: String) {
        updateStreamState(InvalidDatePlaying(uiListener, selectedCameraInformation.selectedInvalidDateAsString(datePattern), selectedCameraInformation.doRecordingsExistAfterCurrentTime(), selectedCameraInformation.doRecordingsExistBeforeCurrentTime()))
    }

    fun onStreamLiveDate(datePattern: String) {
        updateStreamState(ReachedLive(uiListener, selectedCameraInformation.selectedLiveDateAsString(datePattern), selectedCameraInformation.selectedGoToLiveCameraIdentifier(), supportsGotoLive))
    }

    /**
     * Holds the only assignment of streamState apart from restore. No transition is checked, so
     * any state may replace any other.
     */
    private fun updateStreamState(streamState: StreamState) {
        this.streamState = streamState
    }

    /**
     * Scheduling a debounced value marks the stream as seeking, the same as onStreamStateSeeking.
     * onDebounced then returns it to Playing.
     */
    fun onDebounceValueScheduled() {
        updateStreamState(IsSeeking(uiListener))
    }

    fun onDebounced() {
        updateStreamState(Playing(uiListener, selectedCameraInformation.shouldShowCustomOsd() , selectedCameraInformation.selectedPlayingDate() ?: Date(), selectedCameraInformation.selectedCameraName()))
    }

    fun getNextAvailableRecordingDateTime() = selectedCameraInformation.getNextAvailableRecordingDateTime()

    fun getPreviousAvailableRecordingDateTime() = selectedCameraInformation.getPreviousAvailableRecordingDateTime()

    fun onScrubberScaled(time: Long) {
        selectedCameraInformation.onScrubberScaled(time)
    }

    fun getGoToLivePreviousTime() = selectedCameraInformation.getGoToLivePreviousTime()

    private fun isNoStreamState() = streamState is NoStreamState

    fun isInvalidDatePlaying() = streamState is InvalidDatePlaying

    private fun isNoRecordingIntervalsState() = streamState is NoRecordings

    fun isStreamPlaying() = streamState is Playing

    fun isStreamInitializing() = streamState is Initializing

    /**
     * True for Playing or IsSeeking. Loading, set by onSeekingClick, does not count.
     */
    fun isStreamPlayingOrSeeking(): Boolean {
        return isStreamPlaying() || isStreamSeeking()
    }

    fun isStreamSeeking() = streamState is IsSeeking

    fun isStreamPaused() = streamState is Paused

    private fun isStreamStopped() = streamState is Stopped

    private fun isReachedLive() = streamState is ReachedLive

    /**
     * Speed changes are allowed only in the idle, playing, paused, stopped, invalid-date and
     * reached-live states. For example, they are refused while Initializing, Loading, IsSeeking or
     * in any error state.
     */
    fun canUpdatePlaybackSpeed(): Boolean {
        return isNoStreamState() || isStreamPlaying() || isStreamPaused() || isStreamStopped() || isInvalidDatePlaying() || isReachedLive()
    }

    fun hasReachedLiveTime() = selectedCameraInformation.hasReachedLiveTime()

    /**
     * Groups the states that report a problem with the chosen date: at live, not valid, or having
     * no recording intervals.
     */
    fun isErrorDateState(): Boolean {
        return isReachedLive() || isInvalidDatePlaying() || isNoRecordingIntervalsState()
    }

    /**
     * The camera information is updated first, then the current state object is told about the
     * selection.
     */
    fun onUserCameraSelected() {
        selectedCameraInformation.onUserCameraSelected()
        streamState.onUserCameraSelected()
    }

    fun isRecordingTypeSD() = selectedCameraInformation.isRecordingTypeSD()

    fun aspectRatio() = selectedCameraInformation.aspectRatio()

    /**
     * Re-renders the current state with a freshly formatted selected date, for example after a
     * view is recreated from the saved Bundle.
     */
    fun restoreStreamStateUI(datePattern: String) {
        streamState.restoreStreamStateUI(selectedDateAsString(datePattern))
    }

    fun updateStreamStateUI() {
        streamState.updateStreamStateUI()
    }

    /**
     * Passes the selected date, formatted with the caller's pattern, to the current state as its
     * playback time text.
     */
    fun onUpdatePlaybackTime(datePattern: String) {
        streamState.onUpdateVideoPlaybackTime(selectedDateAsString(datePattern))
    }

    fun onUpdateCustomOsdLayout(osdDate: Date){
        streamState.onUpdateCustomOsdLayout(osdDate)
    }

    fun onScrubberScrolling(scrolledTime:String){
        streamState.onScrubberScrolling(scrolledTime)
    }

    fun isStreamingRtsp() = selectedCameraInformation.isStreamingRtsp()

    /**
     * The cast throws ClassCastException unless the current state is Paused. Callers need
     * isStreamPaused to be true first.
     */
    fun onPauseStreamEndUIUpdate() {
        (streamState as Paused).onPauseStreamEndUIUpdate()
    }

    fun selectedCamera() = selectedCameraInformation.selectedCamera()

    fun artificialGaps() = selectedCameraInformation.artificialGaps()

    fun supportsDownstreamAudio() = selectedCameraInformation.supportsDownstreamAudio()

    fun playingAtIncreasedSpeed() = selectedCameraInformation.playingAtIncreasedSpeed()

    fun onSwitchToVPN() = selectedCameraInformation.onSwitchToVPN()

    fun shouldUseDirectConnection() = selectedCameraInformation.shouldUseDirectConnection()

    fun coerceTimeInRecordingLimits(time: Long) = selectedCameraInformation.coerceTimeInRecordingLimits(time)
}
