/*
 * Carries the current signal strength and its last update time from the web service, plus the
 * shared BaseResponse fields, and converts them to the app model.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSignalStrengthResponse(
    @Json(name = "SignalStrength") val signalStrength: Int,
    @Json(name = "LastUpdateUTCTimestamp") val lastUpdateUtcTimestamp: Long,
) : BaseResponse() {
    /**
     * Strength is clamped to 0..100, so 130 becomes 100 and -5 becomes 0. The timestamp goes from
     * seconds to milliseconds.
     */
    fun toModel() = SignalStrength(
        signalStrength = signalStrength.coerceIn(0, 100),
        lastUpdatedUtcTimestamp = lastUpdateUtcTimestamp * 1000,
    )
}
