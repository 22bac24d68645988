/*
 * Derives a siren status and the remaining siren time from the DTO. Active statuses get a parsed
 * end time, which throws when the value is missing or unreadable. getSirenExpiry reads the cached
 * all-devices response rather than making a request.
 */
@file:JvmName("CameraSirenInfoDTOKt")

package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus
import com.lorvirio.alarmmobile.android.util.toCalendar
import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.Calendar

/**
 * True when either the light or the sound warning is enabled; with both off, manual triggering is
 * not possible.
 */
private fun canManuallyTriggerSiren(dto: CameraSirenInfoDTO) =
    dto.isWarningLightEnabled || dto.isWarningSoundEnabled

fun CameraSirenInfoDTO.toStatus(): CameraSirenStatus =
    if (isActive) CameraSirenStatus.Active(
        parseSirenTime(timestampEndUtc),
        canManuallyTriggerSiren(this)
    )
    else CameraSirenStatus.Inactive(canManuallyTriggerSiren(this))

fun parseSirenTime(timeStampEnd: String?): Calendar {
    if (timeStampEnd.isNullOrEmpty()) {
        throw IllegalArgumentException("Siren isActive:true but received null or empty timestampEnd!")
    }

    // Falls back to a numeric timestamp when the date pattern doesn't match
    val startTime = runCatching {
        timeStampEnd.toCalendar(format = "yyyy-MM-dd HH:mm:ss")
    }.takeIf {
        it.isSuccess
    } ?: runCatching {
        timeStampEnd
            .toLong()
            .toCalendar()
    }

    // When both attempts fail, the error kept is the one from the numeric attempt, wrapped in an
    // IllegalArgumentException.
    return startTime.getOrElse { error ->
        throw IllegalArgumentException("Invalid Siren Expiration date/time format", error)
    }
}

fun AlarmApplication.getSirenExpiry(deviceId: Int): Int {
    val sirenDevices =
        getCachedResponse(GetAllSirenDeviceResponse::class.java)?.camerasSirenInfo

    // Any missing step, such as no cached response, a null list or an unknown device, yields null
    // and so 0 below; an active device with a bad timestamp throws from toStatus.
    val deviceSirenStatus = sirenDevices
        ?.find { it.deviceId == deviceId }?.toStatus()

    return if (deviceSirenStatus is CameraSirenStatus.Active) {
        deviceSirenStatus.expiresIn()
    } else {
        0
    }
}
