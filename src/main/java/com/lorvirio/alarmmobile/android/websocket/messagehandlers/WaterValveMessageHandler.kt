/*
 * Applies incoming socket events to water meter valves held in a cached GetWaterListResponse, the
 * same cached response type the sensor handler reads, but it searches waterMeterValvesList
 * instead. The request is rebuilt for the customer on each read, and access is gated by
 * WaterReadPermissionChecker. doProcessMessage mutates the matching cached valve in place and
 * returns whether it applied the event. isPolling takes a valve's polling state from an
 * UberPollingManager rather than from the response.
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
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class WaterValveMessageHandler(
  appNetworkInterface: AppNetworkInterface,
  customerId: Int,
  multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
  private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<GetWaterListRequest, GetWaterListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

  override val cacheKey: Class<GetWaterListResponse> = GetWaterListResponse::class.java

  override val requestClass: Class<GetWaterListRequest> = GetWaterListRequest::class.java

  override val request: GetWaterListRequest get() = GetWaterListRequest(customerId)

  override val permissionsChecker: PermissionsChecker = WaterReadPermissionChecker()

  override val validEventTypes: List<Int> = listOf(15, 0)

  override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse): Boolean {
    return cachedResponse.waterMeterValvesList.any { item -> item.id == deviceId }
  }

  override fun doProcessMessage(
    message: SocketMessage.WebSocketMessage,
    cachedResponse: GetWaterListResponse,
    extraDataForModelDelegates: Bundle
  ): Boolean {
    // No valve with the message's deviceId means false and no change, even if a sensor in the same
    // response has that id.
    val waterMeterValve = cachedResponse.waterMeterValvesList.firstOrNull { message.deviceId == it.id }
    if (waterMeterValve == null) {
      return false
    }
    // Same mapping as for sensors: 15 gives waterStatus 3 and 0 gives 2, while other types log and
    // return false.
    when (message.eventType) {
      15 -> waterMeterValve.waterStatus = 3
      0 -> waterMeterValve.waterStatus = 2
      else -> {
        BaseLogger.w("Unexpected event type in ${WaterValveMessageHandler::class.java.canonicalName}")
        return false // Even if the message apply to a device that is currently in the cache, if what it describes is not handled by this message handler we just ignore it.
      }
    }

    return true
  }

  /**
   * The response argument is unused; valve id 5 counts as polling only if 5 is among the manager's
   * current polling ids.
   */
  override fun isPolling(id: Int, response: GetWaterListResponse): Boolean {
    return uberPollingManager.getPollingWaterValveIds().contains(id)
  }
}
