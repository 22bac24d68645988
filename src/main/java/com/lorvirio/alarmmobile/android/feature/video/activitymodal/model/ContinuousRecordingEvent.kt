/*
 * Represents one recorded event with UTC start and stop strings, turning each string into epoch
 * milliseconds the first time it is asked for and keeping the result. Equality, hashing and
 * toString use only the four constructor values, so the cached milliseconds never affect
 * comparisons.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ContinuousRecordingEvent(
    private val startTimeUtc: String,
    private val stopTimeUtc: String,
    private val eventInSeconds: Int,
    private val eventType: EventType
) {
    /**
     * Stays null until computeStartTimeAndGet runs; readers outside the class see only the cached
     * value.
     */
    var startTimeMillis: Long? = null
        private set
    private var endTimeMillis: Long? = null

    fun computeStartTimeAndGet(): Long {
        if (startTimeMillis != null) {
            return startTimeMillis!!
        }
        startTimeMillis = parseDate(startTimeUtc)
        return startTimeMillis as Long
    }

    fun computeEndTimeAndGet(): Long {
        if (endTimeMillis != null) {
            return endTimeMillis!!
        }
        endTimeMillis = parseDate(stopTimeUtc)
        return endTimeMillis as Long
    }

    /**
     * Builds a fresh formatter on each call and fixes it to UTC, since the pattern carries no
     * zone; DateFormat.parse(String) may stop before the end of the text, and a null result
     * becomes 0.
     */
    private fun parseDate(dateStr: String): Long {
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        fmt.timeZone = AlarmDateUtils.TIME_ZONE_UTC
        return fmt.parse(dateStr)?.time ?: 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContinuousRecordingEvent) return false

        if (startTimeUtc != other.startTimeUtc) return false
        if (stopTimeUtc != other.stopTimeUtc) return false
        if (eventInSeconds != other.eventInSeconds) return false
        if (eventType != other.eventType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTimeUtc.hashCode()
        result = 31 * result + stopTimeUtc.hashCode()
        result = 31 * result + eventInSeconds.hashCode()
        result = 31 * result + eventType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContinuousRecordingEvent(startTimeUtc=$startTimeUtc, stopTimeUtc=$stopTimeUtc, eventInSeconds=$eventInSeconds, eventType=$eventType)"
    }
}
