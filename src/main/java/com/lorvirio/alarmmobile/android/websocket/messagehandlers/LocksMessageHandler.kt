/*
 * Updates the lock status in a cached lock list response from websocket lock events, editing the
 * matching item in place. Like the gate handler, it gives its MessageHandler base the response
 * class as the cache key, a per-read request for the customer, a lock read permission checker and
 * the two accepted event types. Polling is checked through the uber polling manager's lock ids.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class LocksMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager
    = AlarmUberPollingManager()
) : MessageHandler<LocksListRequest, GetLocksListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {
    override val cacheKey: Class<GetLocksListResponse> = GetLocksListResponse::class.java
    override val requestClass: Class<LocksListRequest> = LocksListRequest::class.java
    override val request: LocksListRequest get() = LocksListRequest(customerId)
    override val permissionsChecker: PermissionsChecker = LocksInAppReadPermissionsChecker()
    override val validEventTypes: List<Int> = listOf(
        91,
        90
    )

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetLocksListResponse): Boolean {
        val lockItems = cachedResponse.locksList
        // An empty list returns false early; the loop below would give the same result.
        if (lockItems.isEmpty()) {
            return false
        }

        // The return inside forEach leaves the whole method at the first lock whose id matches.
        lockItems.forEach {
            if (it.id == deviceId)
                return true
        }
        return false
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetLocksListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val lockItems = cachedResponse.locksList
        // Takes the first lock with the message's device id. If none is cached, it returns false
        // and leaves the response as it was.
        val deviceItem = lockItems.firstOrNull { it.id == message.deviceId } ?: return false

        // Map the event type to the cached lock status
        when (message.eventType) {
            // Event 90 writes status 3 and event 91 writes status 2. True is returned even if the
            // lock already had that status.
            90 -> deviceItem.lockStatus = 3
            91 -> deviceItem.lockStatus = 2
            else -> {
                // Types other than 90 and 91 are logged and return false without changing the
                // item.
                BaseLogger.w("Unexpected event type in ${LocksMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    override fun isPolling(deviceId: Int, response: GetLocksListResponse): Boolean {
        // Polling state comes only from the polling manager's lock ids, not from the response.
        return uberPollingManager.getPollingLockIds().contains(deviceId)
    }

}
