/*
 * Handles incoming socket events whose type is in a fixed list. For each one, it puts an
 * active-alarm flag into the extras for the model delegates. Unless a cancel/verify flow is
 * running, it then invalidates the cached security system list and requests it again. The result
 * reports whether that refresh was started. hasCachedDeviceWithId and isPolling return constants,
 * so their answers never depend on the device id or the cached response.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

open class AlarmsMessageHandler constructor(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetSecuritySystemListResponse> =
        ModelDelegatesUpdater(appNetworkInterface)
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager,
    modelDelegatesUpdater
) {

    /**
     * Evaluated once when the handler is constructed. By contrast, request below is a getter that
     * builds a new SecuritySystemListRequest for the current customerId on every access.
     */
    override val validEventTypes: List<Int> = getEventTypes()

    override val permissionsChecker: PermissionsChecker = MobileWebServicesReadPermissionChecker()

    override val cacheKey: Class<GetSecuritySystemListResponse> = GetSecuritySystemListResponse::class.java

    override val request: SecuritySystemListRequest get() =
        SecuritySystemListRequest(customerId, true, 2)

    override val requestClass = SecuritySystemListRequest::class.java

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetSecuritySystemListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The flag is set before the cancel/verify check, so the extras carry it even when this
        // call starts no refresh.
        extraDataForModelDelegates.putBoolean(
            "EXTRA_IS_ACTIVE_ALARM", true
        )

        // Stays false when isDoingCancelVerify is true. In that case the method returns false and
        // the cache is left untouched.
        var isCacheWasInvalidated = false

        // No refresh while a cancel/verify flow is in progress
        if (AlarmModeHelperImpl.isDoingCancelVerify.not()) {
            invalidateCacheAndMakeNewRequest()
            isCacheWasInvalidated = true
        }
        return isCacheWasInvalidated
    }

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetSecuritySystemListResponse
    ): Boolean = true

    /**
     * Merges ten ids with two more into one insertion-ordered set, so any repeated id would appear
     * only once. The result holds twelve entries: the first ten in their listed order, followed by
     * 73 and 203.
     */
    private fun getEventTypes(): List<Int> {
        val list = setOf(
            1,
            3,
            17,
            22,
            24,
            200,
            201,
            202,
            238,
            255
        ).toMutableSet()

        val additionalListOfIds = buildList {
            add(73)
            add(203)
        }

        list.addAll(additionalListOfIds)

        return list.toList()
    }

    /**
     * Returns false for every device id and response.
     */
    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse): Boolean = false

    companion object
}
