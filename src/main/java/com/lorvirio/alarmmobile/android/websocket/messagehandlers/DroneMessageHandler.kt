/*
 * Applies drone state push messages to the cached drone state in place instead of refetching it. A
 * device counts as cached only if the cached response has a state and the separately cached drone
 * list holds that device ID. Processing then needs extra query data, and it overwrites status,
 * battery level, position and yaw from the message's query-string map.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneStateDataModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateNullRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateResponse
import com.lorvirio.alarmmobile.android.feature.video.live.siren.permission.ManualCameraSirenPermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

open class DroneMessageHandler(
    alarmApplication: AlarmApplication,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<GetDroneStateResponse> = ModelDelegatesUpdater(alarmApplication)
) : MessageHandler<GetDroneStateNullRequest, GetDroneStateResponse>(
    alarmApplication, deviceId, multiSystemAccessManager, modelDelegatesUpdater
) {
    override val cacheKey: Class<GetDroneStateResponse> = GetDroneStateResponse::class.java

    override val requestClass: Class<GetDroneStateNullRequest> = GetDroneStateNullRequest::class.java

    override val request: GetDroneStateNullRequest
        get() = GetDroneStateNullRequest()

    override val permissionsChecker: PermissionsChecker = ManualCameraSirenPermissionChecker()

    // 399: drone state update event
    override val validEventTypes: List<Int> = listOf(399)

    /**
     * Checks two caches: the passed response must hold a state, and the drone list response read
     * from appNetworkInterface must list the device. A missing list, a null drone list or no
     * matching entry all give false.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetDroneStateResponse): Boolean {
        if (null == cachedResponse.state) {
            return false
        }

        val droneListResponse = appNetworkInterface.getCachedResponse(GetDroneListResponse::class.java)
        droneListResponse?.droneList?.forEach {
            if (it.deviceId == deviceId) {
                return true
            }
        }
        return false
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetDroneStateResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Without extra query data there is nothing to apply, so the message is rejected before
        // the cache is touched.
        if (null == message.qStringForExtraData) {
            BaseLogger.w("No qStringForExtraData passed with drone state message")
            return false
        }

        // The let block returns Unit, which is non-null, so the elvis branch runs only when the
        // cached state is null, and its return makes doProcessMessage itself return false.
        cachedResponse.state?.let {
            updateCachedDroneState(it, message)
        } ?: run {
            BaseLogger.w("No cached drone state found for device ID ${message.deviceId}")
            return false
        }

        return true
    }

    /**
     * Event types other than 399 only log a warning and leave the model unchanged.
     */
    private fun updateCachedDroneState(model: DroneStateDataModel, message: SocketMessage.WebSocketMessage) {
        when (message.eventType) {
            399 -> {
                val qStringParams = message.qStringMap()
                // Every field is overwritten on each update. A missing status becomes an empty
                // string and missing numeric keys become null, so with a map holding only
                // batteryLevel "80", batteryLevel becomes 80 and x, y and yaw become null.
                model.status = qStringParams["status"] ?: ""
                model.batteryLevel = qStringParams["batteryLevel"]?.toInt()
                model.x = qStringParams["x"]?.toDouble()
                model.y = qStringParams["y"]?.toDouble()
                model.yaw = qStringParams["yaw"]?.toDouble()
            }
            else -> BaseLogger.w("Unexpected event type in ${this::class.java.canonicalName}")
        }
    }

    override fun isPolling(deviceId: Int, response: GetDroneStateResponse): Boolean = false
}
