/*
 * Handles escalated event push messages by clearing the cached incident end date and resetting the
 * cancel/verify countdown when an event type ends the incident. Every accepted event type is
 * passed to model delegates through the extras bundle. Every device counts as cached, none as
 * polled, and every processed message is accepted.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown

/**
 * The countdown provider defaults to the CurrentCancelVerifyAlarmCountdown object, so by default
 * the countdown state it holds is shared across the app, while callers can pass another provider.
 */
class EscalatedEventsMessageHandler(
    alarmApplication: AlarmApplication,
    deviceId: Int,
    private val cancelVerifyCountdownProvider: CancelVerifyCountdownProvider = CurrentCancelVerifyAlarmCountdown
) : MessageHandler<GetEscalatedEventsTokenRequest, GetEscalatedEventsResponse>(alarmApplication, deviceId) {

    companion object {}

    /**
     * Built once at construction from the handler's device ID rather than through a getter, so
     * every read returns the same request.
     */
    override val request: GetEscalatedEventsTokenRequest = GetEscalatedEventsTokenRequest(deviceId)

    override val permissionsChecker: PermissionsChecker = CancelVerifyVideoWritePermissionChecker()

    override val cacheKey: Class<GetEscalatedEventsResponse> = GetEscalatedEventsResponse::class.java

    override val requestClass: Class<GetEscalatedEventsTokenRequest> = GetEscalatedEventsTokenRequest::class.java

    override val validEventTypes: List<Int> = listOf(591, 592, 593)

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetEscalatedEventsResponse): Boolean {
        return true
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetEscalatedEventsResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Event types 592 and 593 end the incident and reset the countdown
        when (message.eventType) {
            // For 592 and 593 the end date becomes an empty string and the countdown time becomes
            // -1, while 591 leaves the cache unchanged.
            592,
            593 -> {
                cachedResponse.incidentEndDateUtc = ""
                cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = -1
            }
        }
        // The event type is added for all three types, including 591.
        extraDataForModelDelegates.putInt("EVENT_TYPE_KEY", message.eventType)
        return true
    }

    override fun isPolling(deviceId: Int, response: GetEscalatedEventsResponse): Boolean {
        return false
    }
}
