/*
 * Holds the signal strength history reply: a required list of readings and the shared fields from
 * BaseResponse. Each reading has an optional strength and a UTC timestamp in seconds.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSignalStrengthHistoryResponse(
    @Json(name = "HistoryItems") val historyItems: List<Item>,
) : BaseResponse() {
    /**
     * @param utcTimestamp utc time in seconds
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "SignalStrength") val signalStrength: Int?,
        @Json(name = "UTCTimestamp") val utcTimestamp: Long,
    ) {
        /**
         * Multiplying by 1000 converts seconds to the model's milliseconds, so 90 becomes 90000.
         * The strength passes through unchanged, including null.
         */
        fun toModel() = SignalStrengthHistoryItem(
            signalStrength = this.signalStrength,
            utcTimestamp = this.utcTimestamp * 1000
        )
    }
}
