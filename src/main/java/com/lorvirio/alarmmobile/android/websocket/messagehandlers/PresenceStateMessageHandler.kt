/*
 * Turns presence-state socket events into a presence state and writes it into two caches.
 * doProcessMessage reads the es query value and converts it through EventSubTypeEnum into a
 * GlobalPresenceStateEnum. It stores the result on the cached null response and, when one is
 * cached, on the GetGlobalPresenceStateResponse too. The overridden properties are getters, so
 * each read yields a new list, checker or request. hasCachedDeviceWithId returns true and
 * isPolling returns false for any input.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullRequest
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullResponse
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response.GetGlobalPresenceStateResponse
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * The default updater is a NullResponseModelDelegatesUpdater built from the network interface and
 * a fresh GetPresenceStateNullResponse, and it is handed to the base class.
 */
class PresenceStateMessageHandler(
        appNetworkInterface: AppNetworkInterface,
        customerId: Int,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        modelDelegatesUpdater: IBaseModelDelegatesUpdater<GetPresenceStateNullResponse>
        = NullResponseModelDelegatesUpdater(
                appNetworkInterface, GetPresenceStateNullResponse ()))
    : MessageHandler<GetPresenceStateNullRequest, GetPresenceStateNullResponse>(
        appNetworkInterface, customerId, multiSystemAccessManager, modelDelegatesUpdater) {

    override val validEventTypes: List<Int>
        get() = listOf(390)

    override val permissionsChecker: PermissionsChecker
        get() = UseGlobalPresenceReadPermissionChecker()

    override val cacheKey: Class<GetPresenceStateNullResponse>
        get() = GetPresenceStateNullResponse::class.java

    override val requestClass: Class<GetPresenceStateNullRequest>
        get() = GetPresenceStateNullRequest::class.java

    override val request: GetPresenceStateNullRequest
        get() = GetPresenceStateNullRequest()

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetPresenceStateNullResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {

        val qStringMap = message.qStringMap()
        // A missing or non-numeric es ends with false and no cache change; for example, es=abc
        // makes toIntOrNull return null.
        val eventSubType = qStringMap["es"]?.toIntOrNull() ?: return false

        val state = GlobalPresenceStateEnum.fromEventSubtypeEnum(EventSubTypeEnum.fromInt(eventSubType))
        cachedResponse.presenceState = state

        // The full presence response is patched only if it is already cached, so both cached views
        // report the same state; nothing is requested when it is absent.
        appNetworkInterface.getCachedResponse(GetGlobalPresenceStateResponse::class.java)
                ?.apply {
                    presenceState = state
                }

        return true
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetPresenceStateNullResponse) = true

    override fun isPolling(deviceId: Int, response: GetPresenceStateNullResponse) = false

    companion object
}
