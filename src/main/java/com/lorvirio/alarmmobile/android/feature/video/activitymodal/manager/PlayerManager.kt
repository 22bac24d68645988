/*
 * Coordinates playback of one camera's recorded video. It reacts to loaded data, user actions,
 * stream listener callbacks and progress timer callbacks, and from them drives a single persistent
 * stream player and a progress timer. Most events first update the shared PlayerManagerSelection
 * state and then call onStreamStateChanged, which reads the new stream state and starts playback,
 * runs or stops the timer, or pauses or stops the player. Starting playback creates a surface
 * view. When its surface exists, surfaceCreated either hands off a previously persisted player or
 * builds a new stream source and plays it. Seek requests go through one of three debouncers, and
 * every debouncer ends in onDebounced, which hands the actual seek to the protocol-specific
 * StreamSeekHandler created in onSelectedCameraFound.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import android.os.Bundle
import android.view.Surface

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.PlayerManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.audio.AudioControlsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.PlayerManagerSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SkipDirection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SkipSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.StreamSourceListeners
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.SeekSource
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.SelectedCameraInformation
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.progresstimer.VideoProgressHandler
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.CameraPropertiesRefreshing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Initializing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.InvalidDatePlaying
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.IsSeeking
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Loading
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoRecordings
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.NoStreamState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Paused
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Playing
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ReachEndOfLatestRecording
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ReachedLive
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Stopped
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.StreamError
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.Troubleshoot
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.utils.VideoModalDateUtils
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

import java.util.Date

/**
 * Manages the playback of the video streams
 */
class PlayerManager(
    private val managerListener: IPlaybackListener,
    private val alarmApplication: AlarmApplication,
    private val playerManagerDependencyProvider: PlayerManagerDependencyProvider = PlayerManagerDependencyProvider(),
    private var streamHandoffHelper: StreamHandoffHelper?,
    allowSeeking: Boolean
) : SynchronousSurfaceView.SurfaceListener,
    StreamAdapter,
    MainThreadHandler,
    StreamListener,
    Debouncer.DebouncerListener<Boolean>,
    VideoProgressHandler.OnVideoTimerProgress {

    /**
     * The only player this manager drives. Handoff initialises it with a previous player's stream
     * source, and persistPlayer snapshots it for caching.
     */
    private val persistentStreamPlayer: PersistentStreamPlayer by lazy {
        playerManagerDependencyProvider.providePersistentStreamPlayer()
    }
    /**
     * Used by postOnUiThread and handed to the debouncers and the audio controls manager, so
     * stream callbacks and debounced work run through it.
     */
    private val uiThreadHandler: MVPHandler by lazy { playerManagerDependencyProvider.provideUiThreadHandler() }
    /**
     * Resolved from the application context on first use and passed to every selection update that
     * formats the displayed playback time.
     */
    private val overlayDatePattern: String by lazy {
        VideoModalDateUtils.provideVideoPlayerDatePattern(alarmApplication.context)
    }

    /**
     * Stays null until startPlayback or a handoff creates a view, so getSurfaceForVideoStream
     * returns null before then.
     */
    private var synchronousSurfaceView: SynchronousSurfaceView? = null

    /**
     * Central state object that almost every method reads or mutates. It starts in NoStreamState
     * with empty camera information, and this same instance is handed to audioControlsManager
     * below.
     */
    private var playerManagerSelectionInfo: PlayerManagerSelection =
        PlayerManagerSelection(NoStreamState, SelectedCameraInformation(), managerListener, allowSeeking)
    /**
     * Holds the skip direction and amount set by the rewind and forward buttons, and is told each
     * debounced value.
     */
    private var skipSelectionInfo: SkipSelection = SkipSelection(managerListener)
    /**
     * Built eagerly during construction, which forces the lazy uiThreadHandler and
     * persistentStreamPlayer declared above to initialise at that point.
     */
    private val audioControlsManager = playerManagerDependencyProvider.provideAudioControlsManager(
        playerManagerSelectionInfo,
        managerListener,
        uiThreadHandler,
        persistentStreamPlayer
    )
    /**
     * 500 ms debouncer for date picker, activity history and any other non-scrubber, non-button
     * seek source, and for playback speed changes. Like the other two, it reports back to this
     * manager, so all three end in onDebounceValueScheduled and onDebounced.
     */
    private val videoActionsDebouncer: Debouncer<Boolean> by lazy {
        playerManagerDependencyProvider.provideVideoViewDebouncer(uiThreadHandler, this, 500L)
    }
    /**
     * 1500 ms debouncer for scrubber seeks. It is cancelled when the user starts scrolling again.
     */
    private val videoScrubberSeekDebouncer: Debouncer<Boolean> by lazy {
        playerManagerDependencyProvider.provideVideoScrubberDebouncer(uiThreadHandler, this, 1500L)
    }
    /**
     * 750 ms debouncer for the rewind and fast forward buttons (SeekSource.VideoButtonsSeek).
     */
    private val timeSkipDebouncer: Debouncer<Boolean> by lazy {
        playerManagerDependencyProvider.provideTimeSkipDebouncer(uiThreadHandler, this, 750L)
    }
    /**
     * Created in onSelectedCameraFound for the camera's stream protocol. While it is null,
     * onDebounced updates state but performs no seek.
     */
    private var streamSeekHandler: StreamSeekHandler? = null

    /**
     * Reports back through the OnVideoTimerProgress callbacks at the bottom of this class
     * (onVideoProgress and the gap callbacks), which move the selected date forward.
     */
    val progressTimer: VideoProgressHandler by lazy {
        playerManagerDependencyProvider.provideVideoProgressHandler(this)
    }

    /**
     * Must run before cacheStream or a handoff, because both reach streamHandoffHelper through
     * safe calls and silently do nothing while it is null.
     */
    fun onCreate() {
        // streamHandoffHelper, may not need to be created. If started,
        // immediately created the stream will be handed off to this manager
        streamHandoffHelper = streamHandoffHelper ?: StreamHandoffHelper()
    }

    /**
     * Selection state and audio state write into the same Bundle that onViewStateRestored later
     * reads back.
     */
    fun onSaveInstanceState(outState: Bundle) {
        playerManagerSelectionInfo.onSaveInstanceState(outState)
        audioControlsManager.onSaveInstanceState(outState)
    }

    fun onViewStateRestored(savedInstanceState: Bundle) {
        playerManagerSelectionInfo.onViewStateRestored(savedInstanceState)
        audioControlsManager.onViewStateRestored(savedInstanceState)
    }

    /**
     * The selection is told first. The player is then stopped if it is streaming, and the timer is
     * stopped in the invalid-date state, because there it runs while the player is paused.
     */
    fun onUserCameraSelected() {
        playerManagerSelectionInfo.onUserCameraSelected()

        // stop before creating new views

        if (isPlayerStreaming()) {
            persistentStreamPlayer.stop()
        }
        if (playerManagerSelectionInfo.isInvalidDatePlaying()) {
            progressTimer.stop()
        }
    }

    /**
     * Fires whenever any of the three debouncers schedules a value.
     */
    override fun onDebounceValueScheduled(value: Boolean) {
        playerManagerSelectionInfo.onDebounceValueScheduled()
    }

    /**
     * The value is isStreamPlayingOrSeeking as captured when the seek was scheduled, and it is
     * passed through to the seek handler.
     */
    override fun onDebounced(value: Boolean) {
        skipSelectionInfo.onDebounced(value)
        playerManagerSelectionInfo.onDebounced()

        if (streamSeekHandler != null) {
            // Falls back to 0L when no date is selected.
            val seekTime = playerManagerSelectionInfo.selectedPlayingDate()?.time ?: 0L

            // Seek the player to the selected date, handling the seeking and the stopped results
            streamSeekHandler?.seekTo(
                persistentStreamPlayer,
                seekTime,
                value,
                {
                    // First callback: moves the selection into its seeking state, refreshes the
                    // UI, applies the skip, and realigns the timer at seekTime with the current
                    // speed representation.
                    playerManagerSelectionInfo.onSeekingClick(overlayDatePattern)
                    onStreamStateChanged()
                    playerManagerSelectionInfo.onSkipVideo()
                    progressTimer.onDebounce(
                        seekTime,
                        playerManagerSelectionInfo.selectedPlaybackSpeedRepresentation()
                    )
                },
                {
                    // Second callback: marks the stream stopped and refreshes the shown playback
                    // time without touching the timer.
                    playerManagerSelectionInfo.onStreamStopped()
                    playerManagerSelectionInfo.onUpdatePlaybackTime(overlayDatePattern)
                    onStreamStateChanged()
                }
            )
        }
    }

    /**
     * Caches the active stream for handoff, then saves the instance state
     */
    fun onSaveAdditionalInformation(args: Bundle) {
        // The stream is registered with the handoff helper before the state is written, so the
        // saved state and the cached player describe the same moment.
        cacheStream()
        onSaveInstanceState(args)
    }

    fun cacheStream() {
        // Registers a persisted snapshot of the player. The helper is then passed to the listener
        // even if it is null.
        streamHandoffHelper?.registerActiveStream(persistPlayer())
        managerListener.cacheStreamHandoffHelper(streamHandoffHelper)
    }

    /**
     * Unregister the active stream source for the given camera
     */
    private fun unregisterActiveStream(identifier: Identifier<String>): PersistedStream? {
        // Returns null when there is no helper or nothing is registered for this identifier. When
        // a player is found, the selection is marked as handed off and the UI is refreshed before
        // the player is wrapped with its stored aspect ratio.
        return streamHandoffHelper?.unregisterActiveStream(identifier)?.let {
            playerManagerSelectionInfo.onStreamHandedOff(overlayDatePattern)
            onStreamStateChanged()
            return PersistedStream(
                persistentStreamPlayer = it,
                aspectRatio = streamHandoffHelper?.unregisterAspectRatio(identifier)
            )
        }
    }

    /**
     * Called from onSelectedCameraFound. A non-streaming persisted player is discarded, and
     * handoff state is still applied by unregisterActiveStream.
     */
    private fun handoffPersistentStreamPlayer(identifier: Identifier<String>) {
        unregisterActiveStream(identifier)?.let { persistedVideo ->
            val previouslyPlayedVideo = persistedVideo.persistentStreamPlayer

            // Only handoff if the persisted stream was currently streaming
            if (previouslyPlayedVideo.isStreaming()) {
                // The new surface's surfaceCreated takes the handoff branch when
                // persistentStreamPlayer reports isBeingHandedOff.
                synchronousSurfaceView = createSurfaceView()
                persistentStreamPlayer.init(previouslyPlayedVideo.getStreamSource())
            }
        }
    }

    /**
     * Data retrieval implementations
     */

    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        playerManagerSelectionInfo.onRecordingIntervalsLoaded(recordingIntervals)

        // The three loaders each store their data and call restoreStreamState only once canPlay
        // holds and nothing is streaming. Whichever load completes the required data starts
        // playback, and loads that arrive while the player streams do not restart it.
        if (playerManagerSelectionInfo.canPlay() && !isPlayerStreaming()) {
            restoreStreamState()
        }
    }

    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        playerManagerSelectionInfo.onStreamPropertiesLoaded(streamProperties)

        if (playerManagerSelectionInfo.canPlay() && !isPlayerStreaming()) {
            restoreStreamState()
        }
    }

    fun onPlaybackPropertiesLoaded(cameraPlaybackProperties: CameraPlaybackProperties) {
        // The listener is notified only when the selection returns updated properties, meaning a
        // non-null value.
        playerManagerSelectionInfo.onPlaybackPropertiesLoaded(cameraPlaybackProperties)?.let {
            managerListener.onCameraPlaybackPropertiesUpdated(it)
        }

        // Artificial gaps may be updated after playback properties are loaded.
        managerListener.onScrubberArtificialGapsUpdate(playerManagerSelectionInfo.artificialGaps())

        if (playerManagerSelectionInfo.canPlay() && !isPlayerStreaming()) {
            restoreStreamState()
        }

        // Runs on every playback properties load, whether or not playback was restored.
        audioControlsManager.updateDownstreamAudio()
    }

    /**
     * Additional play back implementations
     */

    fun onScrubberStartedScrolling() {
        /*
         * Note: Seeking must be set first before performing any other stream state checks.
         */
        playerManagerSelectionInfo.onStreamStateSeeking()
        // Drops any pending scrubber seek, so a seek scheduled by an earlier scroll does not fire
        // while the user drags again.
        videoScrubberSeekDebouncer.cancel()
    }

    fun onScrubberScrolledToTime(dateInMillis: Long) {
        // Scrubber times are used as given. Only the date picker path coerces the time into
        // recording limits.
        onDateChanged(dateInMillis, SeekSource.ScrubberSeek)
        managerListener.onDateTextChanged(dateInMillis)
    }

    fun onDateSelected(timeMillis: Long) {
        // A time outside the recording limits is replaced by the coerced value, and that adjusted
        // value is what the listener displays.
        val actualDate = playerManagerSelectionInfo.coerceTimeInRecordingLimits(timeMillis)

        onDateChanged(actualDate, SeekSource.DatePickerSeek)
        managerListener.onDateTextChanged(actualDate)
        managerListener.onUpdateVideoPlaybackTime(playerManagerSelectionInfo.selectedDateAsString(overlayDatePattern))
    }

    fun onActivityHistoryDateSelected(timeInMillis: Long) {
        // Unlike the scrubber and date picker paths, no date text update is sent here.
        onDateChanged(timeInMillis, SeekSource.ActivityHistorySeek)
    }

    private fun onDateChanged(dateInMillis: Long, dateSource: SeekSource) {
        // The selected date must be stored before seeking, because performSeekToNewDate and
        // onDebounced read it back through selectedPlayingDate.
        playerManagerSelectionInfo.onUpdateSelectedDate(dateInMillis)
        performSeekToNewDate(dateSource)
    }

    fun onScrubberScaled(scaleFactor: Long) {
        playerManagerSelectionInfo.onScrubberScaled(scaleFactor)
    }

    fun onScrubberScrolling(scrolledTime: String) {
        // Pauses the timer before recording the scrolled time text.
        progressTimer.pause()
        playerManagerSelectionInfo.onScrubberScrolling(scrolledTime)
    }

    /**
     * Tears down any running stream and timer, then either restores the paused or stopped UI or
     * starts playback.
     */
    fun restoreStreamState() {
        // Stop players before checking state
        if (isPlayerStreaming()) {
            stopPlayback()

            // Stop old progress timer
            progressTimer.stop()
        }

        // When the selected date falls outside the playback property limits, the current selected
        // date is re-sent to the listener so the date text matches it.
        if (!playerManagerSelectionInfo.isCurrentDateInPlaybackPropertiesLimits()) {
            playerManagerSelectionInfo.selectedPlayingDate()?.time?.let { date ->
                managerListener.onDateTextChanged(date)
            }
        }

        when (val streamState = playerManagerSelectionInfo.getStreamState()) {
            // If the player was previously paused or stopped, update state accordingly.
            // Otherwise, begin playback
            is Paused, is Stopped ->
                playerManagerSelectionInfo.restoreStreamStateUI(overlayDatePattern)
            else ->
                onPlayButtonClick()
        }
    }

    /**
     * User intent / action / UI update implementations, playback
     */

    /**
     * Performs a seek to a new selected date, if required
     */
    fun performSeekToNewDate(seekSource: SeekSource) {
        // Pausing the timer first keeps it from advancing the date while the seek is pending.
        if (progressTimer.isProgressing()) {
            progressTimer.pause()
        }

        when (playerManagerSelectionInfo.getStreamState()) {
            is Playing, is Paused, is Stopped, is IsSeeking -> {
                // Example: a scrubber seek in Playing waits 1500 ms, a skip button waits 750 ms,
                // and a date picker or activity history seek waits 500 ms. The seek then continues
                // in onDebounced.
                if (seekSource == SeekSource.ScrubberSeek) {
                    videoScrubberSeekDebouncer.debounce(playerManagerSelectionInfo.isStreamPlayingOrSeeking())
                } else if (seekSource == SeekSource.VideoButtonsSeek) {
                    timeSkipDebouncer.debounce(playerManagerSelectionInfo.isStreamPlayingOrSeeking())
                } else {
                    videoActionsDebouncer.debounce(playerManagerSelectionInfo.isStreamPlayingOrSeeking())
                }
            }
            is InvalidDatePlaying, is ReachEndOfLatestRecording, is ReachedLive -> {
                // No stream is running to seek in these states, so playback restarts at once from
                // the already updated selected date.
                onPlayButtonClick()
            }
            else -> { // Not allowed to seek yet
            }
        }
    }

    /**
     * Central dispatcher: it refreshes the UI first, then acts on the resulting state. States
     * without a branch here, such as Loading, IsSeeking and NoStreamState, only get the UI
     * refresh. Branches such as Initializing reach startPlayback, which can call back in here
     * after moving the state on.
     */
    fun onStreamStateChanged() {
        playerManagerSelectionInfo.updateStreamStateUI()

        when (val streamState = playerManagerSelectionInfo.getStreamState()) {
            is Initializing -> startPlayback()

            is Playing -> {
                // Start progress timer
                startVideoProgressTimer(playerManagerSelectionInfo.streamStartDate())

                audioControlsManager.run {
                    // if downstream audio is enabled, update UI accordingly on whether or not its muted.
                    if (downstreamAudioVolumeEnabled) {
                        updateDownstreamAudio()
                    }
                }
            }
            is ReachEndOfLatestRecording, is Troubleshoot, is StreamError, is Stopped -> {
                // Stop duration timer
                progressTimer.stop()
            }

            is CameraPropertiesRefreshing -> {
                // Stop duration timer
                progressTimer.stop()

                // The selected camera is handed to the listener.
                managerListener.onCameraPropertiesRefreshing(playerManagerSelectionInfo.selectedCamera())
            }

            is InvalidDatePlaying -> {
                // Start progress timer, used in invalid date states
                startVideoProgressTimer(playerManagerSelectionInfo.selectedPlayingDate())

                persistentStreamPlayer.pause()
            }

            is ReachedLive -> {
                // Pause player at live time
                persistentStreamPlayer.pause()
            }

            is Paused -> {
                progressTimer.pause()

                // SD recordings are paused in place, and any other recording type is stopped.
                pauseOrStopPlayback()
            }

            is NoRecordings -> { // Stop progress timer
                progressTimer.stop()
            }
        }
    }

    fun startVideoProgressTimer(startDate: Date?): Unit? {
        // Returns null and starts nothing when startDate is null, and Unit once the timer has been
        // started.
        return startDate?.let {
            progressTimer.start(
                startDate,
                playerManagerSelectionInfo.recordingIntervals(),
                playerManagerSelectionInfo.selectedPlaybackSpeedRepresentation()
            )
        }
    }

    fun onPlayButtonClick() {
        // The selection picks the next state, and onStreamStateChanged acts on it. For
        // Initializing, that means startPlayback.
        playerManagerSelectionInfo.onPlayButtonClick(overlayDatePattern)
        onStreamStateChanged()
    }

    fun onReplayButtonClicked() {
        // Expired stream tokens are not reused, and a camera that is not responding is not replayed:
        // the camera properties are refreshed instead.
        val streamProperties = playerManagerSelectionInfo.streamProperties()

        // A null streamProperties counts as not expired, so only a responding camera with a usable
        // token is replayed directly. Otherwise the refresh is posted to the UI thread and
        // playback is not started.
        if (streamProperties?.isTokenExpired() == true || !playerManagerSelectionInfo.isResponding()) {
            postOnUiThread {
                playerManagerSelectionInfo.onCameraPropertiesRefreshing()
                onStreamStateChanged()
            }

            return
        }

        onPlayButtonClick()
    }

    fun onPauseButtonClick() {
        playerManagerSelectionInfo.onPauseButtonClick()
        onStreamStateChanged()
    }

    fun onResumeButtonClick() {
        // SD recordings resume the existing player with updated dates and speed. Other recording
        // types go through onPlayButtonClick instead.
        if (playerManagerSelectionInfo.isRecordingTypeSD()) {
            playerManagerSelectionInfo.onResumeButtonClick()

            // Resume streaming
            resumePlayback()

            // Update state
            onStreamStateChanged()
        } else {
            onPlayButtonClick()
        }
    }

    private fun performInvalidDateUpdates() {
        playerManagerSelectionInfo.onStreamInvalidDate(overlayDatePattern)
        onStreamStateChanged()
    }

    private fun performReachedLiveUpdates() {
        playerManagerSelectionInfo.onStreamLiveDate(overlayDatePattern)
        onStreamStateChanged()
    }

    /*
     *  Playback
     */

    fun startPlayback() {
        // Checks run in a fixed order: camera responding, then recordings present, then a valid
        // date, then not past live. Only when every check passes is a surface created, and its
        // surfaceCreated callback starts the stream.
        if (!playerManagerSelectionInfo.isResponding()) {
            playerManagerSelectionInfo.onShowTroubleshoot()
            onStreamStateChanged()
            return
        }
        if (!playerManagerSelectionInfo.hasRecording()) {
            playerManagerSelectionInfo.onNoRecordings(overlayDatePattern)
            onStreamStateChanged()
            return
        }
        if (!playerManagerSelectionInfo.isCurrentDateValid()) {
            performInvalidDateUpdates()
        } else if (playerManagerSelectionInfo.hasReachedLiveTime()) {
            performReachedLiveUpdates()
        } else {
            synchronousSurfaceView = createSurfaceView()
        }
    }

    /**
     * Will pause playback if recording type is SD, otherwise stop playback
     */
    private fun pauseOrStopPlayback() {
        if (playerManagerSelectionInfo.isRecordingTypeSD()) {
            pausePlayback()
        } else {
            stopPlayback()
        }
    }

    private fun pausePlayback() {
        persistentStreamPlayer.pause()
    }

    private fun stopPlayback() {
        persistentStreamPlayer.stop()
    }

    fun resumePlayback() {
        // Update start and end date
        playerManagerSelectionInfo.updateStreamStartDate()
        // Start and end dates are refreshed before the rate and start time are pushed to the
        // player.
        playerManagerSelectionInfo.updateStreamEndDate()

        // Set the playback speed using the selected playback speed
        persistentStreamPlayer.setPlaybackRate(playerManagerSelectionInfo.selectedPlaybackSpeed()?.speed?.toFloat() ?: 1f, 0L)

        // The selected date is applied last, so the player resumes from it. This method is also
        // the resumeAction handed to the seek handler.
        persistentStreamPlayer.setStartTime(playerManagerSelectionInfo.selectedPlayingDate())

        // Play
        persistentStreamPlayer.resume()
    }

    private fun persistPlayer(): PersistentStreamPlayer {
        // Produces the snapshot that cacheStream registers for handoff.
        return persistentStreamPlayer.persist(alarmApplication.context)
    }

    fun onPlaybackSpeedChanged(playbackSpeedSelected: SupportedPlaybackSpeed) {
        // Speed changes are ignored while canUpdatePlaybackSpeed is false.
        if (playerManagerSelectionInfo.canUpdatePlaybackSpeed()) {
            playerManagerSelectionInfo.onUpdatePlaybackSpeed(playbackSpeedSelected)

            audioControlsManager.onUpdateAudioForSelectedSpeed()

            if (!playerManagerSelectionInfo.isErrorDateState()) {
                // Outside error date states, the change goes through the 500 ms seek path, so the
                // new speed reaches the stream through onDebounced.
                videoActionsDebouncer.debounce(playerManagerSelectionInfo.isStreamPlayingOrSeeking())
            }
        }
    }

    fun onRewindVideo() {
        // Skip info computes the direction and a positive time change, which are copied into the
        // selection before the 750 ms skip debouncer is scheduled.
        skipSelectionInfo.setSkipDirectionAndTime(SkipDirection.REWIND)

        playerManagerSelectionInfo.setSkipDirectionAndTime(
            skipSelectionInfo.getSkipDirection(),
            skipSelectionInfo.getPositiveSkipChange()
        )

        performSeekToNewDate(SeekSource.VideoButtonsSeek)
    }

    fun onForwardVideo() {
        // Same flow as onRewindVideo, with the opposite direction.
        skipSelectionInfo.setSkipDirectionAndTime(SkipDirection.FAST_FORWARD)

        playerManagerSelectionInfo.setSkipDirectionAndTime(
            skipSelectionInfo.getSkipDirection(),
            skipSelectionInfo.getPositiveSkipChange()
        )

        performSeekToNewDate(SeekSource.VideoButtonsSeek)
    }

    /*
     * Stream Setup
     */

    /*
     * Surface
     */

    /**
     * Create and set up a new surface to begin streaming on
     */
    private fun createSurfaceView(): SynchronousSurfaceView {
        // The listener is attached before the view is returned, so this manager receives
        // surfaceCreated and surfaceDestroyed. managerListener is given the view right away.
        val synchronousSurfaceView =
            playerManagerDependencyProvider.provideSynchronousSurfaceView(alarmApplication.context)

        synchronousSurfaceView.surfaceListener = this@PlayerManager
        // Update aspect ratio to give player the current dimensions
        synchronousSurfaceView.updateAspectRatio(playerManagerSelectionInfo.aspectRatio())

        // Ensure that managerListener gets the surfaceView
        managerListener.onSynchronousSurfaceViewCreated(synchronousSurfaceView)

        return synchronousSurfaceView
    }

    /**
     * Build the stream properties and initialize the player
     */
    private fun buildPropertiesAndPlay(
        listeners: StreamSourceListeners =
            StreamSourceListeners(alarmApplication.context, this, this, this)
    ) {
        playerManagerSelectionInfo.streamProperties()?.let {
            val streamSource = playerManagerDependencyProvider.provideStreamSource(
                streamSourceParams = listeners,
                streamProperties = it.buildStreamProperties(
                    playbackSpeed = playerManagerSelectionInfo.selectedPlaybackSpeed(),
                    streamIdentifier = playerManagerSelectionInfo.selectedCameraIdentifier(),
                    startDate = playerManagerSelectionInfo.selectedPlayingDate(),
                    audioEnabled = playerManagerSelectionInfo.supportsDownstreamAudio(),
                    isMuted = !audioControlsManager.downstreamAudioVolumeEnabled
                ),
                use2wa = playerManagerSelectionInfo.supportsDownstreamAudio()
            )

            // The stream start date is refreshed just before init and play, and the Playing branch
            // later starts the timer from it.
            playerManagerSelectionInfo.updateStreamStartDate()

            persistentStreamPlayer.run {
                init(streamSource)
                play()
            }
        }
    }

    //===============================================================================================
    //                              Audio controls
    //===============================================================================================

    fun onMuteButtonClick() {
        audioControlsManager.onMuteDownstreamButtonClick()
    }

    fun onUnMuteButtonClick() {
        audioControlsManager.onUnMuteDownstreamButtonClick()
    }

    /*
     * PlayerManager SurfaceListener
     */

    override fun surfaceCreated() {
        // The handoff branch refreshes the time and date text and marks the stream started before
        // handing the existing stream to this manager. It never builds a new stream source.
        if (persistentStreamPlayer.isBeingHandedOff()) {
            // If stream player is being handed-off, do not init, just handoff the player

            // Update managerListener first:
            // - time text
            // - date text
            // - stream start
            managerListener.onUpdateVideoPlaybackTime(
                playerManagerSelectionInfo.selectedDateAsString(
                    overlayDatePattern
                )
            )
            playerManagerSelectionInfo.selectedPlayingDate()?.time?.let { date ->
                managerListener.onDateTextChanged(date)
            }
            playerManagerSelectionInfo.onStreamStart()

            // Update other related UI updates
            onStreamStateChanged()

            // Handoff player
            persistentStreamPlayer.handOffStream(this, this, null)
        } else {
            // Build properties and play
            buildPropertiesAndPlay()
        }
    }

    override fun surfaceDestroyed() {
        // The player is not stopped here. Only the listener is told, and synchronousSurfaceView is
        // kept.
        managerListener.onSynchronousSurfaceViewDestroyed(synchronousSurfaceView)
    }

    /**
     * When state is being saved, the stream is cached for handoff and keeps running. Otherwise the
     * player is stopped and the timer is paused.
     */
    fun onPauseCalled(isSavingInstanceState: Boolean) {
        // Do not alter playback if handing off stream
        if (isSavingInstanceState) {
            // Cache the stream in the handoff helper
            cacheStream()
        } else {
            // Stop player when view pauses
            persistentStreamPlayer.stop()

            // Pause the timer
            progressTimer.pause()
        }
    }

    /*
     * StreamAdapter
     */

    override fun post(runnable: Runnable?) {
        // No-op
    }

    /**
     * Like post, this and the StreamAdapter callbacks below ignore their arguments. The aspect
     * ratio, for example, comes from the selection in createSurfaceView rather than from
     * onStreamAspectRatioChanged.
     */
    override fun postDelayed(runnable: Runnable?, delay: Int) {
        // No-op
    }

    override fun onDidReceiveInvalidNalu(errorType: Int) {
        // No-op
    }

    override fun onDidReceiveUpstreamAudioStreamError(errorType: Int) {
        // No-op
    }

    override fun onStreamAspectRatioChanged(
        source: StreamSource,
        aspectRatio: Float
    ) {
        // No-op
    }

    override fun onUpstreamAudioBackchannelReady() {
        // No-op
    }

    override fun onStreamConnectionTypeChanged(
        streamSource: StreamSource,
        streamEndpoint: StreamEndpointEnum
    ) {
        // No-op
    }

    override fun onStreamStabilityChanged(source: StreamSource?, isStable: Boolean) {
        // No-op
    }

    /*
     * StreamListener
     */

    override fun onStreamStartLoad(source: StreamSource?) {
        // No-op
    }

    override fun onStreamStart(source: StreamSource?) {
        // The state change is posted to the UI thread handler before the selection is touched.
        postOnUiThread {
            playerManagerSelectionInfo.onStreamStart()
            onStreamStateChanged()
        }
    }

    override fun onStreamFailedToConnect(source: StreamSource?) {
        // A failed connection is treated the same as a stream error.
        postOnUiThread {
            playerManagerSelectionInfo.onStreamError()
            onStreamStateChanged()
        }
    }

    /**
     * A null shouldUseDirectConnection counts as false. onSwitchToVPN runs on the calling thread,
     * and only the retry and the error report are posted.
     */
    override fun onStreamError(source: StreamSource?, error: GStreamerError?) {
        // If we are direct connected, first switch to VPN, and retry playback
        // when the stream is still initializing.
        if (playerManagerSelectionInfo.shouldUseDirectConnection() == true) {
            // Switch to vpn state.
            playerManagerSelectionInfo.onSwitchToVPN()

            // Check if initializing stream state.
            if (playerManagerSelectionInfo.isStreamInitializing()) {
                // Retry playback.
                postOnUiThread {
                    onPlayButtonClick()
                }
                return
            }
        }

        // Otherwise report the stream error
        postOnUiThread {
            playerManagerSelectionInfo.onStreamError()
            onStreamStateChanged()
        }
    }

    override fun onStreamStop(source: StreamSource?) {
        // No-op
    }

    /**
     * An end reported for a paused SD RTSP stream only updates the paused UI, directly and without
     * posting. During invalid-date playback the end is ignored, because the timer drives that
     * state.
     */
    override fun onStreamEnd(source: StreamSource?) {
        if (playerManagerSelectionInfo.isRecordingTypeSD()
            && playerManagerSelectionInfo.isStreamingRtsp()
            && playerManagerSelectionInfo.isStreamPaused()
        ) {
            playerManagerSelectionInfo.onPauseStreamEndUIUpdate()
        } else if (!playerManagerSelectionInfo.isInvalidDatePlaying()) {
            // On stream ended
            postOnUiThread {
                playerManagerSelectionInfo.onStreamEnd()
                onStreamStateChanged()
            }
        }
    }

    override fun onStreamProgress(source: StreamSource?, progress: Long) {
        // Post to the Main Thread to update progress bar
        postOnUiThread {
            // A first progress report that arrives while the state is still Loading is also
            // treated as the stream starting.
            progressTimer.onStreamProgress(progress)

            if (playerManagerSelectionInfo.getStreamState() is Loading) {
                playerManagerSelectionInfo.onStreamStart()
                onStreamStateChanged()
            }
        }
    }

    override fun onException(source: StreamSource?, e: Exception?) {
        // Any exception from the stream source ends in the error state.
        postOnUiThread {
            playerManagerSelectionInfo.onStreamError()
            onStreamStateChanged()
        }
    }

    /*
     * MainThreadHandler
     */

    override fun getSurfaceForVideoStream(): Surface? {
        // Returns null until a surface view exists.
        return synchronousSurfaceView?.getSurface()
    }

    //============================================================================================
    //                                      Playback tasks
    //============================================================================================

    fun getCurrentSelectedTime(): Date? {
        return playerManagerSelectionInfo.selectedPlayingDate()
    }

    private fun postOnUiThread(callback: () -> Unit): Boolean {
        // Returns the handler's post result, which callers here ignore.
        return uiThreadHandler.post {
            callback()
        }
    }

    /*
     *   Video Progress Timer implementation
     */

    override fun onVideoGapStarted(dateInMillis: Long) {
        // Stop playback over a gap in the recordings
        stopPlayback()
        playerManagerSelectionInfo.onUpdateSelectedDate(dateInMillis)
        performInvalidDateUpdates()
    }

    override fun onVideoGapProgress(dateInMillis: Long) {
        // The live check comes first. Otherwise the selected date is updated on the calling thread
        // and only the listener updates are posted.
        if (playerManagerSelectionInfo.hasReachedLiveTime()) {
            performReachedLiveUpdates()
            progressTimer.stop()
        } else {
            playerManagerSelectionInfo.onUpdateSelectedDate(dateInMillis)
            postOnUiThread {
                playerManagerSelectionInfo.selectedPlayingDate()?.let { time ->
                    managerListener.onStreamGapProgress(time)
                    managerListener.onDateTextChanged(time.time)
                    playerManagerSelectionInfo.onUpdatePlaybackTime(overlayDatePattern)
                }
            }
        }
    }

    override fun onVideoGapEnded(dateInMillis: Long) {
        // Ignored while seeking, so a pending seek's date is not overwritten. Otherwise playback
        // restarts from the gap end date.
        if (playerManagerSelectionInfo.isStreamSeeking()) return

        playerManagerSelectionInfo.onUpdateSelectedDate(dateInMillis)
        postOnUiThread {
            playerManagerSelectionInfo.selectedPlayingDate()?.let { time ->
                managerListener.onDateTextChanged(time.time)
            }
        }

        onPlayButtonClick()
    }

    override fun onVideoProgress(dateInMillis: Long) {
        // Ignored while seeking. When the new date reaches live time, the stream moves to the
        // reached-live state and the timer stops.
        if (playerManagerSelectionInfo.isStreamSeeking()) return

        playerManagerSelectionInfo.onUpdateSelectedDate(dateInMillis)

        if (playerManagerSelectionInfo.hasReachedLiveTime()) {
            performReachedLiveUpdates()
            progressTimer.stop()
        } else {
            postOnUiThread {
                playerManagerSelectionInfo.selectedPlayingDate()?.let { time ->
                    managerListener.onStreamProgress(time)
                    managerListener.onDateTextChanged(time.time)
                    playerManagerSelectionInfo.onUpdatePlaybackTime(overlayDatePattern)
                    playerManagerSelectionInfo.onUpdateCustomOsdLayout(time)
                }
            }
        }
    }

    fun onNextButtonClicked() {
        // These buttons do not seek themselves. The computed time is handed to
        // managerListener.onNewDateSelected.
        updateNextPreviousButtonTime(playerManagerSelectionInfo.getNextAvailableRecordingDateTime())
    }

    fun onPreviousButtonClicked() {
        updateNextPreviousButtonTime(playerManagerSelectionInfo.getPreviousAvailableRecordingDateTime())
    }

    fun onGoToLivePreviousButtonClicked() {
        updateNextPreviousButtonTime(playerManagerSelectionInfo.getGoToLivePreviousTime())
    }

    private fun updateNextPreviousButtonTime(time: Long) {
        managerListener.onNewDateSelected(time)
    }

    fun onSelectedCameraFound(selectedCamera: ContinuousCamera) {
        playerManagerSelectionInfo.onCameraDetailsFound(selectedCamera)

        // The seek handler matches the camera's stream protocol and receives this manager's play
        // and resume actions as callbacks.
        streamSeekHandler =
            playerManagerDependencyProvider.provideStreamSeekHandler(
                protocol = selectedCamera.streamProtocol,
                playAction = { onPlayButtonClick() },
                resumeAction = { resumePlayback() }
            )

        // The handoff needs the camera identifier stored by onCameraDetailsFound, so it must come
        // after that call.
        handoffPersistentStreamPlayer(playerManagerSelectionInfo.selectedCameraIdentifier())
    }

    fun onStreamHasNoPermissions() {
        // As in onCellDataLimitHasBeenReached below, the selection moves to a blocking state and
        // the dispatcher stops the timer or refreshes the UI accordingly.
        playerManagerSelectionInfo.onStreamHasNoPermissions()
        onStreamStateChanged()
    }

    fun onCellDataLimitHasBeenReached(errorMessage: String) {
        playerManagerSelectionInfo.onCellDataLimitHasBeenReached(errorMessage)
        onStreamStateChanged()
    }

    /**
     * Whether the player is currently streaming
     */
    private fun isPlayerStreaming(): Boolean {
        return persistentStreamPlayer.isStreaming()
    }
}
