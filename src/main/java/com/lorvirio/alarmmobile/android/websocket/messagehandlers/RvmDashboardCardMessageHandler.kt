/*
 * Reacts to events of type 608 by calling the inherited invalidateCacheAndMakeNewRequest, without
 * reading anything from the message. The request is built once, at construction, from customerId.
 * alarmApplication is passed where the other handlers pass their AppNetworkInterface.
 * hasCachedDeviceWithId and isPolling return fixed values, true and false, for any input.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetCustomerArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.permission.CameraArmingPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

internal class RvmDashboardCardMessageHandler(
        alarmApplication: AlarmApplication,
        customerId: Int,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MessageHandler<GetCustomerArmingStateRequest, GetCustomerArmingStateResponse>(
        alarmApplication, customerId, multiSystemAccessManager) {

    /**
     * RvmFeatureScreenMessageHandler lists the same event type for the rules arming state.
     */
    override val validEventTypes: List<Int> = listOf(608)
    override val permissionsChecker = CameraArmingPermissionChecker()
    override val cacheKey = GetCustomerArmingStateResponse::class.java
    override val requestClass = GetCustomerArmingStateRequest::class.java
    override val request = GetCustomerArmingStateRequest(customerId)

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                                  cachedResponse: GetCustomerArmingStateResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // The cached response is not edited here. The handler returns false, as the handlers here
        // do when they have not changed the cached response themselves.
        invalidateCacheAndMakeNewRequest()
            return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetCustomerArmingStateResponse) = true

    override fun isPolling(deviceId: Int, response: GetCustomerArmingStateResponse) = false
}
