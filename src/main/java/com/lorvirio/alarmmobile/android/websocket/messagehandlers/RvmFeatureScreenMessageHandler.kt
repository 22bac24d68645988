/*
 * Handles events of type 608 for the rules arming state by calling the inherited
 * invalidateCacheAndMakeNewRequest instead of editing the cache from the message. It mirrors
 * RvmDashboardCardMessageHandler, which lists the same event type for the customer arming state.
 * The request is created once, at construction, for customerId. Every device counts as cached and
 * none as polling.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetRulesArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.android.permission.CameraArmingPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

internal class RvmFeatureScreenMessageHandler(
        alarmApplication: AlarmApplication,
        customerId: Int,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MessageHandler<GetRulesArmingStateRequest, GetRulesArmingStateResponse>(
        alarmApplication, customerId, multiSystemAccessManager) {

    override val validEventTypes: List<Int> = listOf(608)
    override val permissionsChecker = CameraArmingPermissionChecker()
    override val cacheKey = GetRulesArmingStateResponse::class.java
    override val requestClass = GetRulesArmingStateRequest::class.java
    override val request = GetRulesArmingStateRequest(customerId)

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                                  cachedResponse: GetRulesArmingStateResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // The message's fields are ignored. Returning false after this call matches the other
        // handlers, which return true only once they have written a change into the cached
        // response.
        invalidateCacheAndMakeNewRequest()
            return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetRulesArmingStateResponse) = true

    override fun isPolling(deviceId: Int, response: GetRulesArmingStateResponse) = false
}
