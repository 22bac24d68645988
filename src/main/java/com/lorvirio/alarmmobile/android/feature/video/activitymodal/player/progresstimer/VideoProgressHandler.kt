package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.progresstimer

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.VideoProgressTimerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isValidScrollTime
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.secondsToMillis

import java.util.ArrayList
import java.util.Date

/**
 * Acts as a pulse in the runnable loop to keep track of the playback time,
 * handing off video playback state to listeners so they can take action
 * accordingly.
 *
 * It starts at the start time value given to it and runs until stopped.
 *
 * It notifies listeners of certain states such as being in or out of a
 * valid time within the stream with the recording intervals given to the class.
 *
 * It provides the next time value so that callers can ensure it is a valid
 * time within a given stream when looking for a valid time to seek at or get
 * a new stream at.
 *
 * @param state The initial state of the progress handler
 * @param dependencyProvider The dependency provider.
 *
 */
class VideoProgressHandler(
    private var listener: OnVideoTimerProgress? = null,
    private var state: VideoProgressState = VideoProgressState.STOPPED,
    private val dependencyProvider: VideoProgressTimerDependencyProvider = VideoProgressTimerDependencyProvider()
) {

    /**
     * The current time calculated by the handler.
     */
    private var currentCalculatedTime = 0L
        set(value) {
            field = value
        }

    /**
     * Represents the time that all other times are being
     * calculated off of. The stream position, scaled by
     * [currentSpeedMultiplier], is added to it to reach
     * the real time.
     */
    private var streamStartTime: Long? = null

    /**
     * The handler that handles the post delay callbacks.
     * The callback is posted again after every execution in order to
     * start another delay.
     */
    private val handler by lazy { dependencyProvider.provideHandler() }

    /**
     * A helpful list of time values that represent the low and high times of a video.
     * It is responsible for determining what a valid time is for valid/invalid progress.
     */
    private val currentRecordingIntervals = arrayListOf<ContinuousRecordingEvent>()

    /**
     * In general, for a time step to take place,
     * we also need the time increment value.
     * This value is how much we should increment time
     * for each step, multiplied by the number of seconds.
     * Defaults to 1.
     */
    private var currentSpeedMultiplier: Int = 1

    /**
     * Checks if the video is currently paused.
     *
     * @return True if the video is paused, false otherwise.
     */
    fun isPaused() = state == VideoProgressState.PAUSED

    /**
     * Checks if the video is currently stopped.
     *
     * @return True if the video is stopped, false otherwise.
     */
    private fun isStopped() = state == VideoProgressState.STOPPED

    /**
     * Determines whether the video is in a progressing state.
     *
     * @return True if the video is either in 'VALID_TIME_PROGRESS' or
     * 'INVALID_TIME_PROGRESS' state, false otherwise.
     */
    fun isProgressing() = state == VideoProgressState.VALID_TIME_PROGRESS || state == VideoProgressState.INVALID_TIME_PROGRESS

    /**
     * Runnable responsible for skipping non valid intervals in the time progress.
     * Will stop itself if told to do so through state or stop calls.
     */
    private val runnable = Runnable {
        // Only INVALID_TIME_PROGRESS posts the next beat. PAUSED and VALID_TIME_PROGRESS return
        // without reposting, so the loop ends there and needs a new scheduleNextBeat() or start()
        // to resume. In valid time, onStreamProgress drives the clock instead.
        when (state) {
            VideoProgressState.STOPPED -> {
                // Also clears any beats still pending on the handler, so a stopped loop cannot
                // fire again.
                stop()
                return@Runnable
            }
            VideoProgressState.PAUSED -> {
                // Don't progress time.
                return@Runnable
            }
            VideoProgressState.VALID_TIME_PROGRESS -> {
                // Don't progress time.
                return@Runnable
            }
            VideoProgressState.INVALID_TIME_PROGRESS -> {
                // Advance first, so onTimerBeat checks one step past the new time.
                // onVideoGapProgress still fires on the beat where the gap ends, after
                // onVideoGapEnded.
                advanceTime()
                onTimerBeat()
                scheduleNextBeat()
                // Exposed so that callers know the state of the progress
                // after the loop triggers.
                listener?.onVideoGapProgress(currentCalculatedTime)
            }
        }
    }

    /**
     * Sets the [streamStartTime] prior to anything else. It is used
     * for time calculation.
     */
    private fun adjustStreamStartTime(date: Date?) {
        // A null date clears the start, and onStreamProgress then ignores every position.
        streamStartTime = date?.time
    }

    /**
     * Starts the video progress.
     *
     * @param startDate The date to start the progress at.
     * @param recordingIntervals The list of recording intervals to stay within.
     * @param currentSpeedMultiplier The speed multiplier to use.
     *
     * Sequence of execution:
     *
     * #1 - Stop any existing progress
     * #2 - Set the speed multiplier
     * #3 - Set the stream start time
     * #4 - Set the current calculated time as the start date
     * #5 - Copy the recording intervals from the current stream
     * #6 - Set the state to running
     * #7 - Execute the first iteration of progress and notify listener
     * #8 - Begin the cycle of progress that runs on an interval until
     *      either stopped or paused.
     */
    fun start(startDate: Date, recordingIntervals: ArrayList<ContinuousRecordingEvent>, currentSpeedMultiplier: Int) {
        // Must come first. It removes pending beats so only one chain runs, and it sets STOPPED,
        // which setRunningState needs before it will pick a state.
        stop()
        this.currentSpeedMultiplier = currentSpeedMultiplier
        adjustStreamStartTime(startDate)
        // Set before setRunningState, which reads this time plus one step.
        this.currentCalculatedTime = startDate.time
        currentRecordingIntervals.clear()
        // Copied into the handler's own list, so later changes to the caller's list are not seen.
        currentRecordingIntervals.addAll(recordingIntervals)
        setRunningState()
        // The state was just chosen by the same check, so this first beat never fires a gap
        // callback.
        onTimerBeat()
        // Posted even in VALID_TIME_PROGRESS; that beat then returns without reposting.
        scheduleNextBeat()
    }

    /**
     * Set the state as either VALID_TIME_PROGRESS or INVALID_TIME_PROGRESS based upon
     * where the timer has been stopped or paused, and next time resume it is still a valid time.
     */
    private fun setRunningState() {
        // Only leaves PAUSED or STOPPED; a state that is already progressing is kept.
        if (isPaused() || isStopped()) {
            // Looks one step ahead. At 10,000 ms with multiplier 2, it checks 12,000.
            if (isValidScrollTime(getNextTimeValue(), currentRecordingIntervals)) {
                toState(VideoProgressState.VALID_TIME_PROGRESS)
            } else {
                toState(VideoProgressState.INVALID_TIME_PROGRESS)
            }
        }
    }

    /**
     * Change the current time being used for timer progress once an interval has finished
     * debouncing and internal business decisions have been finalized.
     *
     * @param currentCalculatedTime The current time used for the timer progress.
     * @param currentSpeedMultiplier The newly chosen speed multiplier.
     */
    fun onDebounce(currentCalculatedTime: Long, currentSpeedMultiplier: Int) {
        // Leaves state, streamStartTime and the handler untouched. In VALID_TIME_PROGRESS the next
        // onStreamProgress overwrites this time from streamStartTime.
        this.currentCalculatedTime = currentCalculatedTime
        this.currentSpeedMultiplier = currentSpeedMultiplier
    }

    /**
     * Triggers the progress handler to a new [VideoProgressState].
     *
     * @param newState The new progress state to be triggered.
     */
    fun toState(newState: VideoProgressState) {
        state = newState
    }

    /**
     * Stops the progress handler.
     * State is pushed into [VideoProgressState.STOPPED] state.
     */
    fun stop() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
        toState(VideoProgressState.STOPPED)
    }

    /**
     * Pauses the progress handler.
     * State is pushed into [VideoProgressState.PAUSED] state.
     */
    fun pause() {
        // Pending beats are not removed; the next one runs once and returns without reposting.
        toState(VideoProgressState.PAUSED)
    }

    /**
     * Execute this method on every timer beat (every second)
     * to ensure the latest stream holds the most up-to-date
     * time that we need to truly respect the application model
     * and to ensure the most accurate position and time is being tracked.
     *
     * Here, we also check to see if we are currently outside of a recording
     * interval or not, notifying any listeners as necessary.
     */
    fun onTimerBeat() {
        // Tests the next time value, not the current one, so a gap is reported one step before it
        // is reached.
        if (isValidScrollTime(getNextTimeValue(), currentRecordingIntervals)) {
            // We are certainly in a valid interval.
            if (state == VideoProgressState.INVALID_TIME_PROGRESS) {
                // This is the first time we are in a valid interval, notify change.
                toState(VideoProgressState.VALID_TIME_PROGRESS)
                // Reports the time one step past the current calculated time.
                listener?.onVideoGapEnded(getNextTimeValue())
            }
        } else {
            // We are outside of a valid interval.
            if (state == VideoProgressState.VALID_TIME_PROGRESS) {
                // Tell our listeners that we are now progressing
                // in an invalid interval.
                toState(VideoProgressState.INVALID_TIME_PROGRESS)
                listener?.onVideoGapStarted(getNextTimeValue())
            }
        }
    }

    /**
     * A method that ensures the runnable execution chain
     * will be continuing appropriately and as expected.
     * It can be used when verifying the chain needs to stay active.
     */
    fun scheduleNextBeat(): Boolean = handler.postDelayed(runnable, PROGRESS_FREQUENCY_MS)

    /**
     * A method that progresses the time the handler is tracking
     * by the time step from [getTimeStep].
     */
    fun advanceTime() {
        // With multiplier 4, each 1,000 ms beat moves the clock 4,000 ms, so gaps are crossed at
        // four times real speed.
        currentCalculatedTime = getNextTimeValue()
    }

    /**
     * Updates the calculated time from the stream position (in seconds),
     * scaled by the current speed multiplier, while progressing in valid time.
     */
    fun onStreamProgress(position: Long) {
        // In INVALID_TIME_PROGRESS the runnable drives the time, so stream positions are ignored.
        if (state == VideoProgressState.VALID_TIME_PROGRESS) {
            streamStartTime?.let {
                // With a streamStartTime of 1,000,000, a position of 5 and multiplier 2, the
                // result is twice secondsToMillis(5) past the start.
                val additionalSeconds = (secondsToMillis(position) * (currentSpeedMultiplier))
                currentCalculatedTime = (it + additionalSeconds)
                listener?.onVideoProgress(currentCalculatedTime)
                // Ensure we always check times on the position beat.
                onTimerBeat()
            }
        }
    }

    /**
     * Provides the next time value in milliseconds
     * based upon the current speed of the stream and
     * the time step provided.
     */
    fun getNextTimeValue(): Long {
        // At 60,000 with multiplier 2, the step is 2,000 and the result is 62,000.
        val advancedTime = getTimeStep()
        val calculatedTime = currentCalculatedTime + advancedTime
        return (calculatedTime)
    }

    /**
     * Provides the amount by which the next time step
     * should be advanced.
     */
    fun getTimeStep(): Long = currentSpeedMultiplier * 1000L

    /**
     * Listener for the progress of the video timer.
     *
     * @property onVideoProgress The listener action for when the video progresses.
     * @property onVideoGapStarted The listener action for when we step into "discontinuous time".
     * @property onVideoGapEnded The listener action for when we step into "continuous time".
     * @property onVideoGapProgress The listener action for when a period of discontinuous time is progressing
     * and is letting the listener know that the gap we are in continues.
     */
    interface OnVideoTimerProgress {

        /**
         * Receives the time derived from the stream position, only while in valid time.
         */
        fun onVideoProgress(position: Long)

        /**
         * Receives the time one step past the current calculated time.
         */
        fun onVideoGapStarted(gapStartTime: Long)

        /**
         * Called on every beat spent in a gap, with the time that beat advanced to.
         */
        fun onVideoGapProgress(gapStartTime: Long)

        /**
         * Receives the time one step past the current calculated time.
         */
        fun onVideoGapEnded(resumeTime: Long)
    }

    companion object {

        /**
         * The delay between two progress beats.
         */
        private const val PROGRESS_FREQUENCY_MS = 1000L
    }
}
