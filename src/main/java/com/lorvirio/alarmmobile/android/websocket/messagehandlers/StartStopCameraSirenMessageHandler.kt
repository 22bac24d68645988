/*
 * Applies camera siren start and stop messages to a cached list of siren devices, and also
 * forwards a ModelDelegatesUpdater to the base class. doProcessMessage requires the extra query
 * string and clears the isActualUpdate flag on every cached siren. It then lets updateCachedSiren
 * mark only the matching device as active or inactive, store its end timestamp from the query
 * string and set its flag again. The class is open to subclasses.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.siren.permission.ManualCameraSirenPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.GetAllSirenDevicesRequest
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.CameraSirenInfoDTO
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse
import com.lorvirio.alarmmobile.android.util.splitQueryString
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

open class StartStopCameraSirenMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetAllSirenDeviceResponse> = ModelDelegatesUpdater(
        appNetworkInterface
    ),
) : MessageHandler<GetAllSirenDevicesRequest, GetAllSirenDeviceResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager,
    modelDelegatesUpdater,
) {

    override val cacheKey = GetAllSirenDeviceResponse::class.java

    override val requestClass = GetAllSirenDevicesRequest::class.java

    override val request get() = GetAllSirenDevicesRequest(customerId)

    override val permissionsChecker: PermissionsChecker = ManualCameraSirenPermissionChecker()

    override val validEventTypes = listOf(
        394,
        395,
    )

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetAllSirenDeviceResponse,
    ): Boolean {
        // camerasSirenInfo may be null, and comparing with true turns a null list into false.
        return cachedResponse.camerasSirenInfo?.any { it.deviceId == deviceId } == true
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetAllSirenDeviceResponse,
        extraDataForModelDelegates: Bundle,
    ): Boolean {
        // Checked before any change, so a message without extra data leaves every cached flag as
        // it was.
        if (message.qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with siren message")
            return false
        }

        // Runs on every entry before the device lookup, so when no entry matches the id, all flags
        // end up false and the method still returns false.
        cachedResponse.camerasSirenInfo?.onEach {
            it.isActualUpdate = false
        }

        // A null list or a missing device falls through the elvis to false.
        return cachedResponse.camerasSirenInfo?.
        firstOrNull {
            it.deviceId == message.deviceId
        }?.let {
            updateCachedSiren(it, message)
        } ?: false
    }

    private fun updateCachedSiren(
        sirenInfo: CameraSirenInfoDTO,
        message: SocketMessage.WebSocketMessage,
    ): Boolean {
        // Repeats the validEventTypes check here, so a stray type is logged and rejected before
        // the siren changes, while the flags cleared earlier stay cleared.
        if (message.eventType != 394
            && message.eventType != 395) {
            BaseLogger.w("Unexpected event type in ${this.javaClass.canonicalName}")
            return false
        }

        val extraDataMap = extractExtraData(message)

        // The value is read from the "etutc" key; a missing key or an empty query string stores
        // null and overwrites any earlier timestamp.
        sirenInfo.timestampEndUtc = extraDataMap?.get("etutc")
        // Event 394 marks the siren active and 395 marks it inactive.
        sirenInfo.isActive = message.eventType == 394
        sirenInfo.isActualUpdate = true // reset to true

        return true
    }

    private fun extractExtraData(message: SocketMessage.WebSocketMessage): Map<String, String>? {
        message.qStringForExtraData?.let {
            // An empty string gives null instead of being split, which the caller handles like a
            // missing key.
            return if (it.isNotEmpty()) it.splitQueryString() else null
        }
        return null
    }

    /**
     * Siren devices never report as polling.
     */
    override fun isPolling(deviceId: Int, response: GetAllSirenDeviceResponse) = false
}
