/*
 * Keeps a cached gate list response current from websocket messages by editing the matching gate
 * item in place. It gives its MessageHandler base the response class as the cache key, a request
 * for the customer, a gate read permission checker and the two accepted event types. It also
 * implements the per-device hooks: a cache lookup by device id, the status update itself, and a
 * polling check against the uber polling manager.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class GateMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<GatesListRequest, GetGatesListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {

    override val cacheKey: Class<GetGatesListResponse> = GetGatesListResponse::class.java
    override val requestClass: Class<GatesListRequest> = GatesListRequest::class.java
    /**
     * A getter, so each read builds a new request from the current customerId instead of holding
     * one instance.
     */
    override val request: GatesListRequest get() = GatesListRequest(customerId)
    override val permissionsChecker: PermissionsChecker = GatesReadPermissionChecker()
    /**
     * Only event types 0 and 15 are listed, matching the two branches of doProcessMessage.
     */
    override val validEventTypes: List<Int> = listOf(15, 0)

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetGatesListResponse): Boolean {
        return cachedResponse.getGateItemFromId(deviceId) != null
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetGatesListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // A message for a gate missing from the cached list returns false without touching the
        // cache.
        val deviceItem = cachedResponse.getGateItemFromId(message.deviceId) ?: return false

        // Map the event type to the cached gate status
        when (message.eventType) {
            // Event 0 writes status 2 and event 15 writes status 3. The status is written and true
            // returned even when the gate already had that value, unlike the on/off check in
            // LightsMessageHandler.
            0 -> deviceItem.gateStatus = 2
            15 -> deviceItem.gateStatus = 3
            else -> {
                BaseLogger.w("Unexpected event type in ${GateMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    override fun isPolling(deviceId: Int, response: GetGatesListResponse): Boolean {
        // Looks only at the polling manager's gate ids; the cached response is not consulted.
        return uberPollingManager.pollingGateIds.contains(deviceId)
    }
}
