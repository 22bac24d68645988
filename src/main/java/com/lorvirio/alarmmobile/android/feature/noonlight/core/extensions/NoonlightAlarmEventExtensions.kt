/*
 * Decides whether a Noonlight websocket alarm event belongs to the account's current alarm.
 * signalsEndForAlarm checks whether the event ends that alarm, and getStatusForCurrentAlarm maps
 * the event type to an alarm status.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType

/**
 * A non-empty alarmId must equal status.alarmId; a null or empty one falls back to matching
 * noonlightAlarmId against a non-null status. Both paths also require an end event type, so a
 * CLOSED event with a null alarmId and a matching noonlightAlarmId gives true.
 */
fun NoonlightAlarmEvent.signalsEndForAlarm(status: SafetyButtonAccountStatus?) = alarmId?.takeIf { it.isNotEmpty() }?.let {
    alarmId == status?.alarmId && hasAlarmEndEventType()
} ?: run {
    status != null && status.noonlightAlarmId == noonlightAlarmId && hasAlarmEndEventType()
}

/**
 * CLOSED, CANCELED and ABORTED count as end events; any other type returns false.
 */
private fun NoonlightAlarmEvent.hasAlarmEndEventType(): Boolean {
    val alarmEndEventTypes = listOf(
        SafetyButtonWebsocketEventType.CLOSED,
        SafetyButtonWebsocketEventType.CANCELED,
        SafetyButtonWebsocketEventType.ABORTED
    )
    return eventType in alarmEndEventTypes
}

/**
 * Either id may match. With a null status, a null alarmId compares null == null and still matches,
 * so the status is taken from the event.
 */
fun NoonlightAlarmEvent.getStatusForCurrentAlarm(status: SafetyButtonAccountStatus?): SafetyButtonAlarmStatusEnum {
    return if (alarmId == status?.alarmId || status?.noonlightAlarmId == noonlightAlarmId) {
        SafetyButtonAlarmStatusEnum.getStatusFromWebsocketEvent(eventType)
    } else {
        SafetyButtonAlarmStatusEnum.NOT_SET
    }
}
