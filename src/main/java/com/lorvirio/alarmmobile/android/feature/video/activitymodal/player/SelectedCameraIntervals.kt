package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.EventType
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.secondsToMillis
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the selected camera's recording intervals, the artificial gaps added to them, and the
 * visible scrubber span that seek targets are computed from.
 */
class SelectedCameraIntervals {

    companion object {
        /**
         * Amount of time to grab initial thumbnails for
         */
        private const val DEFAULT_TIME_AMOUNT_SECONDS = 90 * 60L // 90 mins
    }

    /**
     * Null means not loaded for the current camera, while an empty list means loaded with no
     * recordings.
     */
    private var recordingIntervals: ArrayList<ContinuousRecordingEvent>? = null
    /**
     * Held in millis. Until saveVisibleScreenTimeAmount is called, the lookups below use half of
     * 90 minutes, which is 45 minutes.
     */
    private var timeAmount = secondsToMillis(DEFAULT_TIME_AMOUNT_SECONDS)

    private val mutableArtificialGaps = mutableListOf<ContinuousRecordingEvent>()
    val artificialGaps: List<ContinuousRecordingEvent>
        get() = mutableArtificialGaps

    /**
     * When nothing is loaded this returns a fresh empty list, so anything added to it is lost.
     */
    fun recordingIntervals() = recordingIntervals ?: ArrayList()

    /**
     * In order to know that the intervals have successfully been loaded at LEAST ONCE for a given
     * camera we check this instead of checking [recordingIntervals] being empty.  That's NOT a valid
     * check because [recordingIntervals] may never actually have any [ContinuousRecordingEvent]s for a
     * given camera until we fetch some.
     */
    fun areRecordingIntervalsLoaded() = recordingIntervals != null

    /**
     * Clears out the [recordingIntervals] of the previously selected camera.
     */
    fun onUserCameraSelected() {
        // The list is cleared before being nulled, so any list earlier returned by
        // recordingIntervals() is emptied as well.
        recordingIntervals?.clear()
        recordingIntervals = null
    }

    fun onUpdateRecordingIntervals(intervals: List<ContinuousRecordingEvent>) {
        if (recordingIntervals == null) {
            recordingIntervals = ArrayList()
        }

        // Contents are replaced in place, which drops any artificial gaps added earlier and
        // updates lists already handed out.
        recordingIntervals?.let { recordings ->
            recordings.clear()
            recordings.addAll(intervals)
        }
    }

    /**
     * Allows us to save the total # of seconds the scrubber is covering so players can do
     * calculations for next and previous available DateTime.
     *
     * @param timeAmountSeconds The # of seconds displayed to be left of current time.
     */
    fun saveVisibleScreenTimeAmount(timeAmountSeconds: Long) {
        this.timeAmount = secondsToMillis(timeAmountSeconds)
    }

    /**
     * This is used to get the next available time to set the scrubber and player to when the user
     * attempts to go back in time.
     */
    fun getPreviousAvailableRecordingDateTime(dateTime: Date?): Long {
        val mediaIntervals = recordingIntervals()
        val dateTimeInMillis = dateTime?.time
        // Intervals include both ends. If dateTime is null or falls outside every interval, both
        // bounds below are 0 and the result is 0.
        val currentRecordingInterval = mediaIntervals.find { continuousEvent ->
            dateTimeInMillis != null && continuousEvent.computeStartTimeAndGet() <= dateTimeInMillis && dateTimeInMillis <= continuousEvent.computeEndTimeAndGet()
        }
        val nextClosestPreviousEvent = currentRecordingInterval?.let { recordingEvent ->
            val mediaIntervals2 = recordingIntervals()
            val previousRecordingEvents = mediaIntervals2.filter { continuousEvent -> continuousEvent.computeEndTimeAndGet() < recordingEvent.computeStartTimeAndGet() }
            val latestPreviousEvent = previousRecordingEvents.maxByOrNull { it.computeEndTimeAndGet() }
            latestPreviousEvent
        }
        // If there is an earlier recording interval, don't go back further than one second after its end
        val earliestTimeFromFoundRecordingInterval = nextClosestPreviousEvent?.let { event ->
            event.computeEndTimeAndGet() + 1000
        } ?: 0
        val startDateTimeInMillis = currentRecordingInterval?.computeStartTimeAndGet() ?: 0
        val selectedTimeInMillis = timeAmount / 2
        // Example: the interval starts at 10:00, the span is 90 min and the previous interval ends
        // at 09:30. The desired 09:15 is clamped to 09:30:01.
        val desiredStartDateTimeInMillis = startDateTimeInMillis - selectedTimeInMillis

        return if (desiredStartDateTimeInMillis < earliestTimeFromFoundRecordingInterval) {
            earliestTimeFromFoundRecordingInterval
        } else {
            desiredStartDateTimeInMillis
        }
    }

    /**
     * This is used to get the next available time to set the scrubber and player to when the user
     * attempts to go forward in time.
     */
    fun getNextAvailableRecordingDateTime(dateTime: Date?, cameraPlaybackProp: CameraPlaybackProperties?): Long {
        // Returns 0 when dateTime is null or no interval contains it. In that case the caller gets
        // 0, not dateTime.
        return dateTime?.let {
            // If the gestured start time is before the earliest date time, use the earliest date time.
            // Otherwise, use the end of the recording interval containing the gestured start time.
            val startTime = if (dateTime.time < (cameraPlaybackProp?.earliestParsedDate?.time ?: 0)) {
                // One second past the earliest date, so an earliest date of 08:00:00 gives
                // 08:00:01. This is null when earliestParsedDate is null.
                cameraPlaybackProp?.earliestParsedDate?.time?.plus(1000)
            } else {
                recordingIntervals().find { continuousEvent ->
                    continuousEvent.computeStartTimeAndGet() <= dateTime.time &&
                            dateTime.time <= continuousEvent.computeEndTimeAndGet()
                }?.computeEndTimeAndGet()?.plus(1000)
            }

            startTime
        } ?: 0
    }

    /**
     * Returns the time half the visible time amount before [dateTime], moved to just after the end
     * of the recording interval containing it, if any.
     *
     * @param dateTime The last selected time.
     */
    fun getGoToLivePreviousTime(dateTime: Date?): Long {
        val timeAmountBack = timeAmount / 2
        // A null dateTime gives a goToTime of 0, which is returned unless some interval contains
        // 0.
        val goToTime = dateTime?.let { it.time - timeAmountBack } ?: 0
        val mediaIntervals = recordingIntervals()
        val timeFound = mediaIntervals.find { continuousRecordingEvent ->
            continuousRecordingEvent.computeStartTimeAndGet() <= goToTime &&
                    goToTime <= continuousRecordingEvent.computeEndTimeAndGet()
        }

        // Example: a date of 12:00 with a 90-min span gives 11:15. If the interval 11:00–11:20
        // contains that time, 11:20:01 is returned.
        return timeFound?.let { found ->
            val startDateTimeInMillis = found.computeStartTimeAndGet()
            if (goToTime in found.computeStartTimeAndGet()..found.computeEndTimeAndGet()
                && startDateTimeInMillis <= goToTime) {
                // Inside a recorded segment, so start right after it
                found.computeEndTimeAndGet() + secondsToMillis(1)
            } else {
                goToTime
            }
        } ?: goToTime
    }

    private fun createEarliestArtificialGap(
            recordingDate: Date?,
            earliestGapDatetimeInMillis: Date
    ): ContinuousRecordingEvent {
        return ContinuousRecordingEvent(
                parseDateToString(earliestGapDatetimeInMillis),
                parseDateToString(recordingDate ?: Date()),
                0,
                EventType.VIDEO_UNAVAILABLE
        )
    }

    fun parseDateToString(dateTime: Date): String {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and the output is UTC with no millis or zone suffix.
        val gapStartDateAndTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        gapStartDateAndTime.timeZone = AlarmDateUtils.TIME_ZONE_UTC
        return gapStartDateAndTime.format(dateTime)
    }

    private fun createLatestArtificialGap(
            recordingDate: Date?,
            latestGapDatetimeInMillis: Date
    ): ContinuousRecordingEvent {
        return ContinuousRecordingEvent(
                parseDateToString(recordingDate ?: Date()),
                parseDateToString(latestGapDatetimeInMillis),
                0,
                EventType.VIDEO_UNAVAILABLE
        )
    }

    private fun createGapList(
            shouldIncludeEarliestGap: Boolean,
            shouldIncludeLatestGap: Boolean,
            earliestDate: Date?,
            earliestGapDatetime: Date?,
            lastDate: Date?,
            latestGapDatetime: Date?
    ): List<ContinuousRecordingEvent> {
        val gaps = mutableListOf<ContinuousRecordingEvent>()

        // A requested gap is skipped when its outer bound is null.
        if (shouldIncludeEarliestGap && earliestGapDatetime != null) {
            gaps.add(createEarliestArtificialGap(earliestDate, earliestGapDatetime))
        }
        if (shouldIncludeLatestGap && latestGapDatetime != null) {
            gaps.add(createLatestArtificialGap(lastDate, latestGapDatetime))
        }

        // When both gaps are present, the earliest gap comes before the latest one.
        return gaps.toList()
    }

    /**
     * @param shouldIncludeEarliestGap Whether to add an artificial gap at the start of the recording or not
     * @param shouldIncludeLatestGap Whether to add an artificial gap at the end of the recording or not
     * @param earliestDate The date the artificial gap at the start ends at, now if null
     * @param earliestGapDatetime The date the artificial gap at the start begins at
     * @param lastDate The date the artificial gap at the end begins at, now if null
     * @param latestGapDatetime The date the artificial gap at the end ends at
     */
    fun updateRecordingIntervalsWithArtificialGaps(
            shouldIncludeEarliestGap: Boolean,
            shouldIncludeLatestGap: Boolean,
            earliestDate: Date?,
            earliestGapDatetime: Date?,
            lastDate: Date?,
            latestGapDatetime: Date?
    ) {
        val gaps = createGapList(shouldIncludeEarliestGap, shouldIncludeLatestGap, earliestDate, earliestGapDatetime, lastDate, latestGapDatetime)
        updateRecordingIntervalsWithGaps(gaps)
    }

    private fun updateRecordingIntervalsWithGaps(gaps: List<ContinuousRecordingEvent>) {
        // This does nothing when intervals were never loaded, yet the gaps are still recorded in
        // artificialGaps.
        recordingIntervals?.addAll(gaps)

        recordingIntervals?.let { recordings ->
            if (recordings.size > 1) {
                // The gaps were appended at the end, so this restores ordering by start time.
                recordings.sortBy { it.startTimeMillis }
            }
        }

        updateArtificialGaps(gaps)
    }

    /**
     * Keeps a record of what artificial gaps we created.
     */
    private fun updateArtificialGaps(gaps: List<ContinuousRecordingEvent>) {
        // Replaces rather than appends, so only the latest gaps are tracked. Earlier gaps stay in
        // recordingIntervals until the next onUpdateRecordingIntervals.
        mutableArtificialGaps.clear()
        mutableArtificialGaps.addAll(gaps)
    }

    /**
     * Returns a copy of [cameraPlaybackProperties] with its latest recording date set to [dateInUserTimeZone].
     */
    fun updateCameraPropertiesWithNewParams(
        cameraPlaybackProperties: CameraPlaybackProperties,
        dateInUserTimeZone: Date
    ): CameraPlaybackProperties {

        // The date uses parseDateToString's UTC format at second precision.
        return cameraPlaybackProperties.copy(
            latestRecordingDateUtc = parseDateToString(dateInUserTimeZone)
        )
    }
}
