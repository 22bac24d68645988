/*
 * Holds one camera's siren state as sent by the server, with each field mapped from its PascalCase
 * JSON name.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraSirenInfoDTO(
    @Json(name = "DeviceId") val deviceId: Int,
    @Json(name = "TimestampEndUtc") var timestampEndUtc: String?,
    @Json(name = "IsActive") var isActive: Boolean,
    @Transient var isActualUpdate: Boolean = true,
    @Json(name = "IsWarningSoundEnabled") val isWarningSoundEnabled: Boolean,
    @Json(name = "IsWarningLightEnabled") val isWarningLightEnabled: Boolean,
)
