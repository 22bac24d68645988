/*
 * Holds a camera's playback capabilities and its recording window as raw ISO date strings, and
 * derives dates, epoch seconds and the window length from them on demand. Each derived property
 * re-parses its string through BaseDateUtils.parseGmtXmlDate on every read, so nothing is cached,
 * and callers should check areValid before relying on the derived values.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper.millisToSecond
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date

data class CameraPlaybackProperties(
    // ISO date
    private val earliestRecordingDateUtc: String?,
    private val latestRecordingDateUtc: String?,
    private val liveFrameThumbnailUrl: String?,
    private val shouldDisplayTimestamp: Boolean?,
    val supportedPlaybackSpeeds: List<SupportedPlaybackSpeed>,
    val isResponding: Boolean,
    val supportsDownstreamAudio: Boolean
) {

    val earliestParsedDate: Date
        get() = BaseDateUtils.parseGmtXmlDate(earliestRecordingDateUtc)

    val latestParsedDate: Date
        get() = BaseDateUtils.parseGmtXmlDate(latestRecordingDateUtc)

    fun getParsedDateForScrubber(strDate: String?): Long {
        return BaseDateUtils.parseGmtXmlDate(strDate)
            .time
            .millisToSecond()
    }

    val earliestRecordingDateSeconds: Long
        get() {
            return getParsedDateForScrubber(earliestRecordingDateUtc)
        }
    val latestRecordingDateUtcSeconds: Long
        get() {
            return getParsedDateForScrubber(latestRecordingDateUtc)
        }
    /**
     * Whole seconds between the two bounds; for example, an earliest of 1000 and a latest of 4600
     * gives 3600.
     */
    val timePeriodSeconds: Int
        get() {
            return (latestRecordingDateUtcSeconds - earliestRecordingDateSeconds).toInt()
        }

    fun shouldShowCustomOsd(): Boolean = shouldDisplayTimestamp ?: false

    fun areValid(): Boolean {
        return latestRecordingDateUtc != null && earliestRecordingDateUtc != null
    }

    /**
     * Inclusive on both ends and compared in milliseconds, unlike the second-based scrubber
     * values.
     */
    fun isValidTime(time: Long): Boolean {
        val earliestTime = earliestParsedDate.time
        return time <= latestParsedDate.time &&
            earliestTime <= time
    }
}
