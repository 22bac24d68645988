/*
 * Records camera light on and off push events into a cached CameraLightEvent for model delegates.
 * doProcessMessage first confirms that the message's device appears in the separately cached
 * camera list. It then maps the event type to a light state and writes the device id and state
 * onto the cached object. Messages for devices outside that list, or arriving when no camera list
 * is cached, are rejected with false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.CameraLightNullRequest
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.CameraLightEvent
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.CameraLightEventState
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Handles the camera light turned on and turned off push events
 */
open class CameraLightMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<CameraLightEvent> = NullResponseModelDelegatesUpdater(appNetworkInterface, CameraLightEvent())
) : MessageHandler<CameraLightNullRequest, CameraLightEvent>(
    appNetworkInterface, customerId, multiSystemAccessManager, modelDelegatesUpdater
) {
    /**
     * getCameraLightEventState maps 315 to TURNED_ON and 316 to TURNED_OFF; any other type becomes
     * UNKNOWN.
     */
    override val validEventTypes = listOf(
        315, // light turned on
        316 // light turned off
    )
    override val permissionsChecker: PermissionsChecker = LiveVideoWritePermissionChecker()
    override val cacheKey: Class<CameraLightEvent> = CameraLightEvent::class.java
    override val requestClass: Class<CameraLightNullRequest> = CameraLightNullRequest::class.java
    override val request: CameraLightNullRequest
        get() = CameraLightNullRequest()

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: CameraLightEvent, extraDataForModelDelegates: Bundle): Boolean {
        if (!isCameraDevice(message.deviceId))
            return false
        val getLightEventState = getCameraLightEventState(message.eventType)
        BaseLogger.d("Got Camera Light Event with state $getLightEventState")
        // The single cached object is overwritten in place, so it holds only the latest event's
        // device and state.
        cachedResponse.deviceId = message.deviceId
        cachedResponse.cameraLightEventState = getLightEventState
        return true
    }

    private fun getCameraLightEventState(eventType: Int): CameraLightEventState {
        return when (eventType) {
            315 -> CameraLightEventState.TURNED_ON
            316 -> CameraLightEventState.TURNED_OFF
            else -> CameraLightEventState.UNKNOWN
        }
    }

    /**
     * Looks the id up in the cached GetCameraListResponse. A null cache, a null list or an empty
     * list all give false, and the loop returns on the first matching camera.
     */
    private fun isCameraDevice(deviceId: Int): Boolean {
        val cachedResponse = appNetworkInterface.getCachedResponse(GetCameraListResponse::class.java)
        cachedResponse?.cameraList?.run {
            if (isEmpty()) {
                return false
            } else {
                for (camera in this) {
                    if (camera.deviceId == deviceId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * These events never report polling.
     */
    override fun isPolling(deviceId: Int, currentCachedResponse: CameraLightEvent) = false

    /**
     * Checks the camera list cache rather than the CameraLightEvent, so a device counts as cached
     * as soon as it is a known camera.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: CameraLightEvent) = isCameraDevice(deviceId)
}
