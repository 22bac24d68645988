/*
 * Applies sump pump websocket events to a cached water list response by changing the alert status
 * of the matching pump in place. The handler declares the request, response class, permission
 * checker and accepted event types it works with. doProcessMessage finds the pump by device id,
 * maps the event type to a status, and returns true only when the cached item was changed. Polling
 * is never reported for any device.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class SumpPumpMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetWaterListRequest, GetWaterListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

    override val cacheKey: Class<GetWaterListResponse>
        get() = GetWaterListResponse::class.java

    override val requestClass: Class<GetWaterListRequest>
        get() = GetWaterListRequest::class.java

    override val request: GetWaterListRequest
        get() = GetWaterListRequest(customerId)

    override val permissionsChecker: PermissionsChecker = WaterReadPermissionChecker()

    // Sump pump event types handled by this class
    override val validEventTypes: List<Int> = listOf(114, 115, 116, 117, 118)

    /**
     * An empty pump list gives false.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse): Boolean {
        return cachedResponse.sumpPumpsList.any { it.id == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // A message for a pump not in the cache returns false before the event type is looked at.
        val deviceItem: SumpPumpItem = cachedResponse.sumpPumpsList.find { it.id == message.deviceId } ?: return false
        // Maps the event type to the sump pump alert status
        val newStatus = when (message.eventType) {
            // Each accepted event type maps to one status number, and the order is not sequential:
            // 117 gives 5 while 118 gives 4.
            114 -> 1
            115 -> 2
            116 -> 3
            117 -> 5
            118 -> 4
            else -> {
                // Any type outside the mapping is logged as a warning and leaves the item
                // untouched.
                BaseLogger.w("Unexpected event type in ${SumpPumpMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        // The cached item is changed directly, so the cached response itself now holds the new
        // status.
        deviceItem.sumpPumpAlertStatus = newStatus
        return true
    }

    /**
     * Always false, whatever the device or response.
     */
    override fun isPolling(deviceId: Int, response: GetWaterListResponse): Boolean = false
}
