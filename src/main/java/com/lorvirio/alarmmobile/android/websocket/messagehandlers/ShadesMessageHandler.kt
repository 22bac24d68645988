/*
 * Applies shade websocket messages to a cached shades list, overriding the MessageHandler hooks
 * and adding a polling check backed by an UberPollingManager. doProcessMessage looks up the cached
 * shade by device id and then branches on event type. Two fixed types set a fixed shade state, one
 * copies the numeric event value into the shade level, and one copies it into the shade state. The
 * cached shade object is changed in place.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class ShadesMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<ShadesListRequest, GetShadesListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {

    override val cacheKey = GetShadesListResponse::class.java

    override val requestClass = ShadesListRequest::class.java

    override val request get() = ShadesListRequest(customerId)

    override val permissionsChecker: PermissionsChecker = ShadesReadPermissionChecker()

    override val validEventTypes = listOf(
        15,
        0,
        317,
        -1
    )

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetShadesListResponse) =
        cachedResponse.shadesList.any { it.id == deviceId }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetShadesListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // When no shade matches, the method returns false before any event type is examined.
        val cachedShade = cachedResponse.shadesList.firstOrNull { it.id == message.deviceId }

        if (cachedShade == null) {
            return false
        }

        return when (message.eventType) {
            0 -> {
                // Event 0 sets state 2 and event 15 sets state 3, whatever the eventValue holds.
                cachedShade.setShadeState(2)

                true
            }
            15 -> {
                cachedShade.setShadeState(3)

                true
            }
            317 -> {
                // Only a Double eventValue is accepted, and toInt truncates it, so 42.7 becomes
                // level 42; an Int, a string or null is logged and the message is rejected with
                // false.
                val shadeState = (message.eventValue as? Double)?.toInt()

                if (shadeState == null) {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeLevel")
                    return false
                }

                cachedShade.shadeLevel = shadeState

                true
            }

            -1 -> {
                // The same conversion as for 317, but the result becomes the shade state instead
                // of the level.
                val shadeState = (message.eventValue as? Double)?.toInt()

                if (shadeState == null) {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeState")
                    return false
                }

                cachedShade.setShadeState(shadeState)

                true
            }

            else -> true
        }
    }

    /**
     * A shade counts as polling when its id is in the manager's current list of polling shade ids;
     * the response argument is not read.
     */
    override fun isPolling(deviceId: Int, response: GetShadesListResponse) =
        uberPollingManager.getPollingShadesIds().contains(deviceId)
}
