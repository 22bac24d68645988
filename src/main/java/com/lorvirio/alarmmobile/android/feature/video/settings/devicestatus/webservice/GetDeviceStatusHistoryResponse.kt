/*
 * Models the parsed reply of the status-history call: a required list of entries, each an online
 * flag with a timestamp, plus the shared fields inherited from BaseResponse. Each entry converts
 * itself to the DeviceStatusHistoryItem model.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceStatusHistoryResponse(
    @Json(name = "HistoryItems") val historyItems: List<Item>
) : BaseResponse() {

    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "IsOnline") val isOnline: Boolean,
        @Json(name = "UTCTimestamp") val utcTimestamp: Long
    ) {
        /**
         * Multiplies the timestamp by 1000, so a reading of 1700000000 becomes 1700000000000,
         * turning seconds into milliseconds; isOnline passes through unchanged.
         */
        fun toModel(): DeviceStatusHistoryItem {
            return DeviceStatusHistoryItem(
                utcTimestamp = utcTimestamp * 1000,
                isOnline = isOnline
            )
        }
    }
}
