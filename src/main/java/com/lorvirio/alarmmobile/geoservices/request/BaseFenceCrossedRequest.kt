package com.lorvirio.alarmmobile.geoservices.request

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Base class for BaseFenceCrossedRequest
 * Adds the fence crossing time to POST data under the given key.
 */
abstract class BaseFenceCrossedRequest<T : BaseGeoFenceResponse>
internal constructor(
        deviceUid: String,
        haiku: String,
        password: String?,
        private val fenceCrossingTime: Date,
        fenceCrossingTimestampKey: String)
    : BaseGeoFenceRequest<T>(deviceUid, haiku, password) {

    init {
        // TODO - Does webservice round to milliseconds?
        val gmtDateFormat = BaseDateUtils.GMT_DATE_FORMAT.apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Formatting in UTC keeps the posted time the same whatever the device time zone is.
        val nowString = gmtDateFormat.format(fenceCrossingTime)
        setPostData(fenceCrossingTimestampKey, nowString)
    }

    override fun onFailure() {
        // A failed send is postponed rather than dropped. This is allowed because canPostpone()
        // returns true.
        postpone()
    }

    override val isOutdated: Boolean get() {
        try {
            // Outdated when the crossing happened more than 24 hours before now.
            val cutoff = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cutoff.add(Calendar.HOUR, -24)
            // Example: a crossing at 09:00 UTC checked at 10:00 UTC the next day gives a cutoff of
            // 10:00 on the crossing day, so it is outdated.
            return fenceCrossingTime.before(cutoff.time)
        } catch (e: ParseException) {
            BaseLogger.pe(e, "Ignored malformed request=$this")
            // If we don't get a timestamp, don't save it.
            return true
        }
    }

    override fun canPostpone() = true

    companion object
}
