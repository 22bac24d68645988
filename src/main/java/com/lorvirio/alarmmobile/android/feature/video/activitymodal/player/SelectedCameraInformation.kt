/*
 * Keeps the playback state of one selected camera: the playing time, speed, stream and playback
 * properties, camera details and recording intervals, with interval and gap logic handed to
 * SelectedCameraIntervals. The playing time is filled on first read with one hour before now, and
 * most queries compare it with the earliest and latest parsed dates of the playback properties.
 * Callers feed data in through the on… methods: camera details, stream properties, playback
 * properties and intervals, and canPlay turns true only once stream properties, playback
 * properties and loaded intervals are all present. When playback properties arrive, artificial
 * earliest and latest bounds are derived from the playing time so the stretch between it and the
 * real recordings can be shown as gaps. onSaveInstanceState and onViewStateRestored carry the
 * playing time, speed and initial stream start across recreation, and the restored start only
 * takes effect at the next onUserCameraSelected.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player

import android.os.Bundle
import android.text.format.DateUtils
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.findSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isNearOrGreater
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isValidScrollTime
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SkipDirection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * As a data class, equals, hashCode, toString and copy use only these constructor properties; body
 * fields such as unitTimeZone, camera, initialStreamStartDate and playerLiveDate are left out of
 * them.
 */
data class SelectedCameraInformation(
    private var currentPlayingDate: Date? = null,
    private var selectedPlaybackSpeed: SupportedPlaybackSpeed? = null,
    private var selectedIStreamProperties: IStreamProperties? = null,
    private var selectedPlaybackProperties: CameraPlaybackProperties? = null,
    private var selectedCameraIntervals: SelectedCameraIntervals = SelectedCameraIntervals(),
    private var cameraIdentifier: Identifier<String> = DEFAULT_CAMERA_IDENTIFIER,
    private var artificialEarliestRecordingDate: Date? = null,
    private var artificialLatestRecordingDate: Date? = null
) {
    /**
     * Zone used to format dates and to build calendars; onViewStateRestored swaps it for the unit
     * zone from the saved extra properties, or for the AlarmDateUtils default when none is found.
     */
    private var unitTimeZone: TimeZone = AlarmDateUtils.getTimeZone()

    // If we create a stream after we created initialStreamStartDate, then we stay with the same value
    // and do not recalculate it
    private var initialStreamStartDate: Date? = null
    /**
     * Set to the playing time plus one hour by onStreamStart and updateStreamEndDate, and cleared
     * by onUserCameraSelected.
     */
    private var streamEndDate: Date? = null
    /**
     * Pending skip set by setSkipDirectionAndTime and consumed by onSkipVideo, which then resets
     * it to null.
     */
    private var skipDirection: SkipDirection? = null
    /**
     * Counted in seconds, because onSkipVideo adds it to the Calendar.SECOND field.
     */
    private var timeToSkip: Int = 0
    /**
     * Live point given by onUpdatePlayerLiveDate; while null, hasReachedLiveTime returns false.
     */
    private var playerLiveDate: Date? = null
    /**
     * Placeholder camera that onUserCameraSelected puts back; until onCameraDetailsFound runs, the
     * getters return these defaults, so for example selectedGoToLiveCameraIdentifier gives
     * "single:" followed by an empty address.
     */
    private var camera: ContinuousCamera = ContinuousCamera(
        "",
        "",
        0,
        StreamProtocolEnum.UNKNOWN,
        RecordingDeviceTypeEnum.UNKNOWN,
        0.5625f,
        false
    )

    // Values that need to be restored in case of app getting destroyed
    private var restoredInitialStreamStartDate: Date? = null

    /**
     * A Date is only an instant, so the calendar's zone does not change the result: the same
     * millis come back wrapped in a Date. The default calendar uses the AlarmDateUtils zone, not
     * unitTimeZone.
     */
    private fun buildDateInUserTimeZone(
        time: Long,
        customCalendar: Calendar = Calendar.getInstance(AlarmDateUtils.getTimeZone())
    ): Date {
        return customCalendar.apply { timeInMillis = time }.time
    }

    /**
     * Adds value to the given field, so a positive value moves forward. The default is minus one
     * hour, e.g. 14:30 gives 13:30. The calendar's zone matters for hour fields across
     * daylight-saving changes.
     */
    private fun subtractFromDate(
        time: Long,
        calendar: Calendar,
        whatToSubtract: Int = Calendar.HOUR_OF_DAY,
        value: Int = -1
    ): Date {
        return calendar.apply {
            timeInMillis = time
            add(whatToSubtract, value)
        }.time
    }

    fun streamProperties() = selectedIStreamProperties

    fun isResponding(): Boolean = selectedPlaybackProperties?.isResponding ?: false

    /**
     * False without a live date; otherwise isNearOrGreater decides, and reading the playing time
     * may first fill its default.
     */
    fun hasReachedLiveTime(): Boolean {
        playerLiveDate?.let { liveDate ->
            return selectedPlayingDate()?.let { currentTime ->
                currentTime.time.isNearOrGreater(liveDate.time)
            } ?: false
        } ?: return false
    }

    fun hasRecording(): Boolean = selectedPlaybackProperties?.areValid() ?: false

    fun getGoToLivePreviousTime(): Long = selectedCameraIntervals.getGoToLivePreviousTime(playerLiveDate)

    /**
     * Passes the playing time and playback properties so the intervals object can find the next
     * recording after now-playing.
     */
    fun getNextAvailableRecordingDateTime(): Long =
        selectedCameraIntervals.getNextAvailableRecordingDateTime(
            selectedPlayingDate(),
            selectedPlaybackProperties
        )

    fun getPreviousAvailableRecordingDateTime(): Long =
        selectedCameraIntervals.getPreviousAvailableRecordingDateTime(selectedPlayingDate())

    fun recordingIntervals(): ArrayList<ContinuousRecordingEvent> = selectedCameraIntervals.recordingIntervals()

    /**
     * True only when the latest recording ends strictly before the playing time; false when the
     * properties are missing.
     */
    fun isLatestRecordingDateBeforePlayingDate(): Boolean =
        selectedPlayingDate()?.let { playingDate ->
            selectedPlaybackProperties?.latestParsedDate?.before(playingDate)
        } ?: false

    fun isEarliestRecordingDateAfterPlayingDate(): Boolean =
        selectedPlayingDate()?.let { playingDate ->
            selectedPlaybackProperties?.earliestParsedDate?.after(playingDate)
        } ?: false

    fun artificialGaps(): List<ContinuousRecordingEvent> = selectedCameraIntervals.artificialGaps.toList()

    fun selectedCameraIdentifier(): Identifier<String> = cameraIdentifier

    fun selectedCamera(): ContinuousCamera = camera

    fun selectedGoToLiveCameraIdentifier(): String = "single:${camera.macAddress}"

    fun selectedCameraName(): String = camera.name

    fun selectedCameraDeviceId(): Int = camera.deviceId

    fun selectedCameraRecordingType(): RecordingDeviceTypeEnum = camera.recordingDeviceType

    fun shouldUseDirectConnection(): Boolean? = selectedIStreamProperties?.shouldUseDirectConnection()

    fun isRecordingTypeSD(): Boolean = camera.recordingDeviceType == RecordingDeviceTypeEnum.SD

    fun isStreamingRtsp(): Boolean = camera.streamProtocol == StreamProtocolEnum.RTSP

    fun shouldShowCustomOsd(): Boolean = selectedPlaybackProperties?.shouldShowCustomOsd() ?: false

    fun aspectRatio(): Float = camera.aspectRatio

    fun supportsDownstreamAudio(): Boolean = selectedPlaybackProperties?.supportsDownstreamAudio ?: false

    /**
     * Checks the playing time against the loaded recording intervals, not against the playback
     * property limits; that check is isCurrentDateInPlaybackPropertiesLimits.
     */
    fun isCurrentDateValid() =
        selectedPlayingDate()?.let { playingDate ->
            isValidScrollTime(
                playingDate.time,
                selectedCameraIntervals.recordingIntervals()
            )
        }
            ?: false

    /**
     * False when no playback properties are set; otherwise their isValidTime decides.
     */
    fun isCurrentDateInPlaybackPropertiesLimits() =
        selectedPlayingDate()?.let { playingDate ->
            selectedPlaybackProperties?.run {
                isValidTime(playingDate.time)
            } ?: false
        } ?: false

    /**
     * Do not let the user seek an invalid time.
     * The value is adjusted internally with this function
     */
    fun coerceTimeInRecordingLimits(wantedTime: Long) =
        selectedPlaybackProperties?.run {
            // Example: with limits 10:00 to 12:00, a wanted 13:00 becomes 12:00 and 09:00 becomes
            // 10:00; without playback properties the wanted time is returned unchanged.
            wantedTime.coerceIn(earliestParsedDate.time..latestParsedDate.time)
        }
            ?: wantedTime

    /**
     * The first call captures the initial start, which then holds until updateStreamStartDate or a
     * camera selection replaces it. The end is the playing time plus one hour, e.g. 14:00 gives
     * 15:00.
     */
    fun onStreamStart() {
        if (initialStreamStartDate == null) {
            initialStreamStartDate = selectedPlayingDate()
        }

        selectedPlayingDate()?.let { playingDate ->
            streamEndDate = buildDateInUserTimeZone(
                playingDate.time + DateUtils.HOUR_IN_MILLIS,
                Calendar.getInstance(unitTimeZone)
            )
        }
    }

    /**
     * Overwrites the start unconditionally, unlike onStreamStart.
     */
    fun updateStreamStartDate() {
        initialStreamStartDate = selectedPlayingDate()
    }

    /**
     * Same one-hour end as onStreamStart, built with the default calendar; the resulting instant
     * is identical.
     */
    fun updateStreamEndDate() {
        selectedPlayingDate()?.let { selectedPlayingDate ->
            streamEndDate = buildDateInUserTimeZone(selectedPlayingDate.time + DateUtils.HOUR_IN_MILLIS)
        }
    }

    fun streamStartDate() = initialStreamStartDate

    /**
     * Order matters: the unit zone is restored first, because the playing time and the initial
     * start are rebuilt with it. A stored 0 means no value.
     */
    fun onViewStateRestored(savedInstanceState: Bundle) {
        val selectedCameraPlayDate = savedInstanceState.getLong("SELECTED_CAMERA_PLAY_DATE", 0L)

        BundleCompat.getParcelable(savedInstanceState, "EXTRA_PROPERTIES", ActivityHistoryExtraProperties::class.java)
            ?.unitTimeZoneId
            ?.let { TimeZone.getTimeZone(it) }
            .also {
                // Null when the extras or their zone id are missing, in which case the default
                // zone is used.
                unitTimeZone = it ?: AlarmDateUtils.getTimeZone()
            }

        // Leaving the date unset keeps the lazy default of one hour before now.
        if (selectedCameraPlayDate != 0L) onUpdateSelectedDate(selectedCameraPlayDate, unitTimeZone)

        savedInstanceState.getLong("SELECTED_CAMERA_INITIAL_START_DATE", 0L).let { initialDate ->
            restoredInitialStreamStartDate =
                if (initialDate == 0L) {
                    null
                } else {
                    // Parked here rather than in initialStreamStartDate, so it only applies when
                    // onUserCameraSelected promotes it.
                    buildDateInUserTimeZone(initialDate, Calendar.getInstance(unitTimeZone))
                }
        }

        // Null when nothing was saved; selectedPlaybackSpeed() then falls back to the 1x entry.
        selectedPlaybackSpeed = BundleCompat.getParcelable(
            savedInstanceState,
            "SELECTED_CAMERA_PLAYBACK_SPEED",
            SupportedPlaybackSpeed::class.java
        )
    }

    fun onUpdatePlaybackSpeed(supportedSpeed: SupportedPlaybackSpeed) {
        selectedPlaybackSpeed = supportedSpeed
    }

    /**
     * Any speed other than 1 counts as increased; with no speed selected the representation is 1,
     * so this is false.
     */
    fun playingAtIncreasedSpeed() = selectedPlaybackSpeedRepresentation() != 1

    /**
     * Moves the playing time by timeToSkip seconds, forward for FAST_FORWARD and back for REWIND,
     * clamps it to the recording limits, then clears the pending skip. Example: at 10:00:00 a
     * 30-second rewind gives 09:59:30, or 09:59:45 if that is the earliest recording. With no
     * direction the offset is 0, but clamping still applies.
     */
    fun onSkipVideo() =
        selectedPlayingDate()?.let { selectedTime ->
            onUpdateSelectedDate(
                coerceTimeInRecordingLimits(
                    subtractFromDate(
                        selectedTime.time,
                        Calendar.getInstance(unitTimeZone),
                        whatToSubtract = Calendar.SECOND,
                        value = when (skipDirection) {
                            SkipDirection.FAST_FORWARD -> timeToSkip
                            SkipDirection.REWIND -> -timeToSkip
                            null -> 0
                        }
                    ).time
                ),
                unitTimeZone
            )

            skipDirection = null
            timeToSkip = 0
        }

    fun selectedPlaybackSpeedRepresentation(): Int = selectedPlaybackSpeed?.speed ?: 1

    /**
     * Picks and caches the supported speed with value 1 on first use. It stays null, and is
     * retried on the next call, while the playback properties or a matching speed are missing.
     */
    fun selectedPlaybackSpeed(): SupportedPlaybackSpeed? {
        selectedPlaybackSpeed = selectedPlaybackSpeed ?: selectedPlaybackProperties
            ?.supportedPlaybackSpeeds
            ?.findSpeed(1)

        return selectedPlaybackSpeed
    }

    /**
     * Strict comparison, so a playing time equal to the latest recording date counts as nothing
     * after it.
     */
    fun doRecordingsExistAfterCurrentTime(): Boolean =
        selectedPlayingDate()?.let { selectedTime ->
            selectedPlaybackProperties?.let { selectedTime.before(it.latestParsedDate) }
        }
            ?: false

    fun doRecordingsExistBeforeCurrentTime(): Boolean =
        selectedPlayingDate()?.let { selectedTime ->
            selectedPlaybackProperties?.let { selectedTime.after(it.earliestParsedDate) }
        }
            ?: false

    fun selectedLiveDateAsString(datePattern: String) =
        dateAsString(
            playerLiveDate,
            datePattern
        )

    fun selectedPlayingDateAsString(datePattern: String) =
        dateAsString(
            selectedPlayingDate(),
            datePattern
        )

    /**
     * On first read the playing time is fixed at one hour before currentTimeUtc and is not
     * recomputed later, so passing currentTimeUtc has an effect only while it is still unset. The
     * default argument is evaluated on every call anyway.
     */
    fun selectedPlayingDate(
        currentTimeUtc: Date = buildDateInUserTimeZone(
            System.currentTimeMillis(),
            Calendar.getInstance(unitTimeZone)
        )
    ): Date? {
        currentPlayingDate = currentPlayingDate ?: subtractFromDate(
            currentTimeUtc.time,
            Calendar.getInstance(unitTimeZone)
        )
        return currentPlayingDate
    }

    fun selectedInvalidDateAsString(datePattern: String) =
        dateAsString(
            selectedPlayingDate(),
            datePattern
        )

    /**
     * Formats in unitTimeZone with the US locale, so the text follows the unit's clock whatever
     * the device settings; a null date gives an empty string. A new formatter is made per call.
     */
    fun dateAsString(date: Date?, datePattern: String): String {
        return if (date != null) {
            SimpleDateFormat(
                datePattern,
                Locale.US
            ).apply {
                timeZone = unitTimeZone
            }.format(date) ?: ""
        } else {
            ""
        }
    }

    /**
     * Only the millis are stored; the zone passed in does not change the instant.
     */
    fun onUpdateSelectedDate(dateTimeInMillis: Long, timeZone: TimeZone) {
        currentPlayingDate =
            buildDateInUserTimeZone(
                dateTimeInMillis,
                Calendar.getInstance(timeZone)
            )
    }

    fun onUpdatePlayerLiveDate(latestParsedDate: Date) {
        playerLiveDate = latestParsedDate
    }

    fun setSkipDirectionAndTime(direction: SkipDirection, timeToSkip: Int) {
        this.skipDirection = direction
        this.timeToSkip = timeToSkip
    }

    /**
     * Copies the current recording limits into the artificial bounds before clearing them; because
     * those bounds are then non-null, the next computeArtificial… calls keep them instead of
     * taking the playing time. The restored start is promoted once and then cleared, so later
     * selections set initialStreamStartDate to null. The playing time, speed and live date survive
     * the switch.
     */
    fun onUserCameraSelected() {
        updateArtificialBoundsWithCurrentRecordingDates()
        selectedIStreamProperties = null
        selectedPlaybackProperties = null
        camera = ContinuousCamera(
            "",
            "",
            0,
            StreamProtocolEnum.UNKNOWN,
            RecordingDeviceTypeEnum.UNKNOWN,
            0.5625f,
            false
        )
        selectedCameraIntervals.onUserCameraSelected()
        streamEndDate = null
        initialStreamStartDate = restoredInitialStreamStartDate
        restoredInitialStreamStartDate = null
    }

    fun onUpdateStreamProperties(streamProperties: IStreamProperties) {
        selectedIStreamProperties = streamProperties
    }

    /**
     * The flags and the earliest and latest dates are read from the new properties before any
     * replacement, and those pre-update values are what the intervals receive. If the recordings
     * end before the playing time, e.g. 08:00 to 09:00 while playing 10:00, the artificial latest
     * becomes now and the properties are replaced by an updated copy from the intervals. The
     * returned value may therefore differ from the argument.
     */
    fun onUpdateCameraPlaybackProperties(cameraPlaybackProperties: CameraPlaybackProperties): CameraPlaybackProperties? {
        selectedPlaybackProperties = cameraPlaybackProperties

        val earliestRecordingDateAfterPlayingDate = isEarliestRecordingDateAfterPlayingDate()
        val latestRecordingDateBeforePlayingDate = isLatestRecordingDateBeforePlayingDate()
        val earliestRecordingDate = selectedPlaybackProperties?.earliestParsedDate
        val artificialEarliestRecordingDate = computeArtificialEarliestRecordingDateAndGet()
        val latestRecordingDate = selectedPlaybackProperties?.latestParsedDate

        val artificialLatestRecordingDate = if (isLatestRecordingDateBeforePlayingDate()) {
            buildDateInUserTimeZone(
                System.currentTimeMillis(),
                Calendar.getInstance(unitTimeZone)
            ).apply {
                selectedPlaybackProperties = selectedCameraIntervals.updateCameraPropertiesWithNewParams(
                    cameraPlaybackProperties,
                    this
                )
            }
        } else {
            computeArtificialLatestRecordingDateAndGet()
        }

        selectedCameraIntervals.updateRecordingIntervalsWithArtificialGaps(
            earliestRecordingDateAfterPlayingDate,
            latestRecordingDateBeforePlayingDate,
            earliestRecordingDate,
            artificialEarliestRecordingDate,
            latestRecordingDate,
            artificialLatestRecordingDate
        )

        return selectedPlaybackProperties
    }

    fun onCameraDetailsFound(selectedCamera: ContinuousCamera) {
        camera = selectedCamera
    }

    fun onUpdateRecordingIntervals(recordingIntervals: List<ContinuousRecordingEvent>) {
        selectedCameraIntervals.onUpdateRecordingIntervals(recordingIntervals)
    }

    /**
     * A missing playing time is written as 0, and the initial start is written only when set; both
     * absences read back as "no value" on restore.
     */
    fun onSaveInstanceState(outState: Bundle): Bundle {
        return outState.apply {
            putLong("SELECTED_CAMERA_PLAY_DATE", selectedPlayingDate()?.time ?: 0L)
            putParcelable("SELECTED_CAMERA_PLAYBACK_SPEED", selectedPlaybackSpeed)
            initialStreamStartDate?.let { initialDate ->
                putLong("SELECTED_CAMERA_INITIAL_START_DATE", initialDate.time)
            }
        }
    }

    /**
     * Null when no stream properties are set.
     */
    fun onSwitchToVPN(): Unit? = streamProperties()?.onSwitchToVPN()

    /**
     * Takes the playing time only when the recordings start after it and no artificial earliest
     * exists yet, so an existing bound is kept.
     */
    private fun computeArtificialEarliestRecordingDateAndGet(): Date? {
        if (isEarliestRecordingDateAfterPlayingDate() && artificialEarliestRecordingDate == null) {
            artificialEarliestRecordingDate = selectedPlayingDate()
        }

        return artificialEarliestRecordingDate
    }

    /**
     * Mirrors the earliest case: takes the playing time only when the recordings end before it and
     * no artificial latest exists yet.
     */
    private fun computeArtificialLatestRecordingDateAndGet(): Date? {
        if (isLatestRecordingDateBeforePlayingDate() && artificialLatestRecordingDate == null) {
            artificialLatestRecordingDate = selectedPlayingDate()
        }

        return artificialLatestRecordingDate
    }

    /**
     * Does nothing when no playback properties are set, leaving the previous artificial bounds in
     * place.
     */
    private fun updateArtificialBoundsWithCurrentRecordingDates() {
        selectedPlaybackProperties?.let { playbackProperties ->
            artificialEarliestRecordingDate = playbackProperties.earliestParsedDate
            artificialLatestRecordingDate = playbackProperties.latestParsedDate
        }
    }

    fun canPlay(): Boolean =
        (selectedIStreamProperties != null) &&
            (selectedPlaybackProperties != null) &&
            selectedCameraIntervals.areRecordingIntervalsLoaded()

    /**
     * Passes the scrubber's time per pixel to the intervals object.
     */
    fun onScrubberScaled(screenTimePerPixel: Long) {
        selectedCameraIntervals.saveVisibleScreenTimeAmount(screenTimePerPixel)
    }
}
