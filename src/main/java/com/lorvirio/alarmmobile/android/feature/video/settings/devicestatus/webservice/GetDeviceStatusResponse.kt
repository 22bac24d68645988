/*
 * Holds the parsed reply of the current-status call, an online flag and a last-update timestamp
 * next to the shared response fields, and maps it to the DeviceStatus model.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceStatusResponse(
    @Json(name = "IsOnline") val isOnline: Boolean,
    @Json(name = "LastUpdateUTCTimestamp") val lastUpdateUtcTimestamp: Long
) : BaseResponse() {

    /**
     * The timestamp is multiplied by 1000 on the way out, so 1700000000 becomes 1700000000000, the
     * seconds-to-milliseconds step.
     */
    fun toModel(): DeviceStatus {
        return DeviceStatus(
            isOnline = isOnline,
            lastUpdatedUtcTimestamp = lastUpdateUtcTimestamp * 1000
        )
    }
}
