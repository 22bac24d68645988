/*
 * Keeps a cached list of access-control readers in step with socket events by changing the
 * matching reader's status in place. The handler accepts event types 90 and 91 and builds its
 * reader-list request from customerId. doProcessMessage finds the reader whose id equals the
 * message's deviceId and maps the event to a status code. Polling state comes from the injected
 * UberPollingManager rather than from the cached response.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class AccessControlMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<ReadersListRequest, GetReadersListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {

    override val cacheKey: Class<GetReadersListResponse>
        get() = GetReadersListResponse::class.java

    override val requestClass: Class<ReadersListRequest>
        get() = ReadersListRequest::class.java

    override val permissionsChecker: AccessControlReadPermissionChecker = AccessControlReadPermissionChecker()

    /**
     * Same two codes that doProcessMessage maps to reader statuses; an event type added here also
     * needs a branch there, or it falls to the warning.
     */
    override val validEventTypes: List<Int> = listOf(91, 90)

    override val request: ReadersListRequest get() = ReadersListRequest(customerId)

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetReadersListResponse
    ): Boolean {
        // An empty reader list gives false; otherwise the result is true only when some reader's
        // id equals deviceId, for example deviceId 7 with reader ids [3, 7] gives true.
        return if (cachedResponse.readerItems?.isEmpty() == true) {
            false
        } else {
            cachedResponse.readerItems.any { readerItem -> deviceId == readerItem.id }
        }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetReadersListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {

        // No reader with the message's deviceId means there is nothing to update, so the method
        // returns false.
        val reader = cachedResponse.readerItems.find { r ->
            message.deviceId == r.id
        } ?: return false

        // The reader object inside cachedResponse is changed directly, for example event 90 sets
        // readerStatus to 3.
        when (message.eventType) {
            90 -> reader.readerStatus = 3
            91 -> reader.readerStatus = 2
            else -> {
                BaseLogger.w("Unexpected event type in ${AccessControlMessageHandler::class.java.canonicalName}")
                return false
            }
        }

        return true
    }

    /**
     * The response argument is not used; only the reader ids the polling manager reports count.
     */
    override fun isPolling(deviceId: Int, response: GetReadersListResponse): Boolean {
        return uberPollingManager.getPollingReaderIds().contains(deviceId)
    }
}
