/*
 * Reacts to websocket events of the listed event type by setting a wrong-user-PIN flag in the
 * Bundle of extras for model delegates. It uses the security system list response as its cache
 * type. The overrides supply the base MessageHandler with the event filter, a permission checker,
 * the cache key and request class, and a request built from the customer id and the current alarm
 * state.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * Handles wrong pin code websocket messages.
 */

class WrongPinCodeMessageHandler constructor(
        appNetworkInterface: AppNetworkInterface,
        customerId: Int,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {
    // Wrong pin code event type
    override val validEventTypes: List<Int> = listOf(398)

    override val permissionsChecker: PermissionsChecker = ArmingReadPermissionChecker()



    override val cacheKey get() = GetSecuritySystemListResponse::class.java

    public override val requestClass get() = SecuritySystemListRequest::class.java

    /**
     * This is a getter, so each access builds a new request and reads alarmStatus.isInAlarm at
     * that moment rather than at construction.
     */
    override val request get() = SecuritySystemListRequest(customerId, alarmStatus.isInAlarm)

    /**
     * Check if security system arming state list contains a specified device by device id.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSecuritySystemListResponse) =
            (cachedResponse.getArmingStateItemFromDeviceId(deviceId) != null)

    /**
     * Flag in the model delegate extras that the pin code was wrong.
     */
    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetSecuritySystemListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // Any delegate reading this Bundle must use exactly this key. A mismatched key makes
        // getBoolean return its default of false instead of failing.
        extraDataForModelDelegates.putBoolean("EXTRA_IS_WRONG_USER_PIN", true)

        // Always returns true: neither the message content nor the cached response is inspected.
        return true
    }

    /**
     * Never reports polling, whatever the device or response.
     */
    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse) = false

    companion object
}
