/*
 * Holds one alarm event with mutable fields: a string alarm id, a numeric alarm id and an event
 * type, which default to empty, -1 and UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

data class NoonlightAlarmEvent(
    var alarmId: String = "",
    var noonlightAlarmId: Int = -1,
    var eventType: SafetyButtonWebsocketEventType = SafetyButtonWebsocketEventType.UNKNOWN
): NullResponse()
