/*
 * Updates the enabled flag of a cached guest Wi-Fi network from socket events of type 550.
 * doProcessMessage acts only when eventValue is 4.0 or 5.0. It URL-decodes the message's extra
 * data, strips an APConfigInfo= prefix and parses the rest as JSON into the nested APConfigInfo
 * through Moshi. The parsed Enabled value is written onto the first cached network item whose id
 * contains both the device id and "Guest". Device lookups match by substring of the item id rather
 * than by equality, and isPolling returns false for every id.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.net.URLDecoder

class WifiMessageHandler(
  appNetworkInterface: AppNetworkInterface,
  customerId: Int,
  multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetIQRouterWifiNetworksListRequest, GetIQRouterWifiNetworksListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

  override val cacheKey: Class<GetIQRouterWifiNetworksListResponse> = GetIQRouterWifiNetworksListResponse::class.java

  override val requestClass: Class<GetIQRouterWifiNetworksListRequest> = GetIQRouterWifiNetworksListRequest::class.java

  override val request: GetIQRouterWifiNetworksListRequest get() = GetIQRouterWifiNetworksListRequest(customerId)

  override val permissionsChecker: WifiReadPermissionsChecker = WifiReadPermissionsChecker()

  override val validEventTypes: List<Int> = listOf(550)

  override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetIQRouterWifiNetworksListResponse): Boolean {
    // A null wifiNetworkItems means no device is cached. Matching is by substring, so device id 42
    // matches an item id such as "42Guest" and also any id that merely contains "42".
    cachedResponse.wifiNetworkItems?.let {
      return it.any { item -> item.id.contains(deviceId.toString()) }
    }

    return false
  }

  override fun doProcessMessage(
    message: SocketMessage.WebSocketMessage,
    cachedResponse: GetIQRouterWifiNetworksListResponse,
    extraDataForModelDelegates: Bundle
  ): Boolean {
    // eventValue is a Double, so the check compares exactly against 4.0 and 5.0; any other value
    // returns false before anything is decoded.
    if (message.eventValue == 4.0 || message.eventValue == 5.0) {
      // URL-decode the extra data
      val decodedString = URLDecoder.decode(message.qStringForExtraData, "UTF-8")

      // Strip the prefix that wraps the object we're interested in
      val baseAPConfigInfoString = decodedString.removePrefix("APConfigInfo=")

      // Parse the apConfigInfo
      val moshi = Moshi.Builder().build()
      val jsonAdapter = moshi.adapter(APConfigInfo::class.java)
      // If the decoded text lacks the APConfigInfo= prefix, removePrefix leaves it unchanged and
      // the whole text is parsed. A missing or null Enabled field makes the adapter throw rather
      // than return a value.
      val parsedApConfigInfo = jsonAdapter.fromJson(baseAPConfigInfoString)

      // Set the enabled state
      cachedResponse.wifiNetworkItems?.firstOrNull { it.id.contains(message.deviceId.toString()) && it.id.contains("Guest") }?.also { guestWifiItem ->
        when (message.eventType) {
          // Only type 550 is applied; isEnabled receives null if parsing produced no object.
          550 -> guestWifiItem.isEnabled = parsedApConfigInfo?.isEnabled
          else -> {
            BaseLogger.w("Unexpected event type in ${WifiMessageHandler::class.java.canonicalName}")
            // This return exits doProcessMessage itself because also is inline, so the item keeps
            // its old isEnabled.
            return false
          }
        }
      } ?: run {
        // Reached when wifiNetworkItems is null or no item id contains both the device id and
        // "Guest"; also returns its non-null receiver, so a found item never falls through to
        // here.
        BaseLogger.w("Unable to find a cached Guest Wifi network.")
        return false
      }

      return true
    }

    // Only event values 4 and 5 are handled
    return false
  }

  override fun isPolling(id: Int, response: GetIQRouterWifiNetworksListResponse): Boolean = false // There is no polling for wifi networks.

  /**
   * Moshi maps the JSON key Enabled to isEnabled, and WifiMessageHandler_APConfigInfoJsonAdapter
   * is the adapter for this class.
   */
  @JsonClass(generateAdapter = true)
  data class APConfigInfo(
    @Json(name = "Enabled")
    val isEnabled: Boolean
  )

  companion object
}
