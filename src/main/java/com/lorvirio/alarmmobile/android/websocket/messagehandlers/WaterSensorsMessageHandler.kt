/*
 * Applies incoming socket events to water sensors held in a cached GetWaterListResponse, which is
 * fetched with a GetWaterListRequest for the customer and gated by WaterReadPermissionChecker.
 * hasCachedDeviceWithId and doProcessMessage both look the device up by id in waterSensorsList
 * only, so valves in the same response are not touched here. doProcessMessage changes the cached
 * sensor object in place and reports through its Boolean whether anything was applied.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class WaterSensorsMessageHandler(
  appNetworkInterface: AppNetworkInterface,
  customerId: Int,
  multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetWaterListRequest, GetWaterListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

  override val cacheKey: Class<GetWaterListResponse> = GetWaterListResponse::class.java

  override val requestClass: Class<GetWaterListRequest> = GetWaterListRequest::class.java

  /**
   * A getter, so a new request carrying the current customerId is built on every read rather than
   * stored once.
   */
  override val request: GetWaterListRequest get() = GetWaterListRequest(customerId)

  override val permissionsChecker: PermissionsChecker = WaterReadPermissionChecker()

  /**
   * Must stay in step with the when in doProcessMessage, where each type listed here has its own
   * branch.
   */
  override val validEventTypes: List<Int> = listOf(15, 0)

  override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse): Boolean {
    return cachedResponse.waterSensorsList.any { item -> item.id == deviceId }
  }

  override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse, extraDataForModelDelegates: Bundle): Boolean {
    // Takes the first match; an id missing from the list returns false with nothing changed.
    val waterSensor = cachedResponse.waterSensorsList.firstOrNull { it.id == message.deviceId }
    if (waterSensor == null) {
      return false
    }

    // Event type 15 sets waterStatus to 3 and 0 sets it to 2, mutating the object inside the
    // cached response itself.
    when (message.eventType) {
      15 -> waterSensor.waterStatus = 3
      0 -> waterSensor.waterStatus = 2
      else -> {
        BaseLogger.w("Unexpected event type in ${WaterSensorsMessageHandler::class.java.canonicalName}")
        return false
        // Even if the message apply to a device that is currently in the cache, if what it describes is not handled by this message handler we just ignore it.
      }
    }

    return true
  }

  override fun isPolling(id: Int, response: GetWaterListResponse): Boolean = false // There is no polling for water sensors.
}
