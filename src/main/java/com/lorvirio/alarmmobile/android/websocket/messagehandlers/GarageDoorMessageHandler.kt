/*
 * Applies garage door push messages to the cached garage door list by setting the matching door's
 * status from the event type. A device counts as cached when the cached list holds a door with its
 * ID. It counts as polled while the uber polling manager's garage door ID collection contains that
 * ID. The request is built from the inherited customer ID on each read.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Unlike the other handlers here, it is built from an AppNetworkInterface, and the polling manager
 * is used only by isPolling.
 */
class GarageDoorMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    id: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<GarageDoorsListRequest, GetGarageDoorsListResponse>(appNetworkInterface, id, multiSystemAccessManager) {

    override val cacheKey: Class<GetGarageDoorsListResponse> = GetGarageDoorsListResponse::class.java

    override val requestClass: Class<GarageDoorsListRequest> = GarageDoorsListRequest::class.java

    override val request: GarageDoorsListRequest
        get() = GarageDoorsListRequest(customerId)

    override val permissionsChecker: GarageDoorsReadPermissionChecker = GarageDoorsReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(15, 0)

    override fun hasCachedDeviceWithId(id: Int, cachedResponse: GetGarageDoorsListResponse): Boolean {
        val garageDoors = cachedResponse.garageDoorsList
        if (garageDoors.isEmpty()) {
            return false
        }

        return garageDoors.any { it.id == id }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetGarageDoorsListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The door is looked up by the message's device ID. If none matches, the message is
        // rejected and the cache is left as it was.
        val garageDoor = cachedResponse.garageDoorsList.firstOrNull { it.id == message.deviceId } ?: return false

        // Maps the event type to the garage door status
        val garageDoorState = when (message.eventType) {
            15 -> 3
            0 -> 2
            else -> {
                BaseLogger.w("Unexpected event type in ${this::class.java.canonicalName}")
                return false
            }
        }

        // The status is written into the cached door object itself, so the change lives in the
        // cached response.
        garageDoor.garageDoorStatus = garageDoorState
        return true
    }

    override fun isPolling(id: Int, response: GetGarageDoorsListResponse): Boolean = uberPollingManager.pollingGarageDoorIds.contains(id)
}
