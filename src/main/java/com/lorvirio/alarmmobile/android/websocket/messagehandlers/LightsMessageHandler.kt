/*
 * Applies light websocket events to a cached light list response, changing the matching LightItem
 * in place. doProcessMessage finds the item by device id and routes by event type: two types set
 * the on state, one sets the dim level, and type -1 is decoded from the message's newState and
 * property. A color change found there is not applied to the item; it calls the base's
 * invalidateCacheAndMakeNewRequest instead. Each path returns true only when it changed the item
 * or made that call. The class is open and passes a ModelDelegatesUpdater to its base.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.websocket.enum_.DevicePropertyEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

open class LightsMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetLightsListResponse> = ModelDelegatesUpdater(appNetworkInterface)
) : MessageHandler<LightsListRequest, GetLightsListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager,
    modelDelegatesUpdater
) {
    override val cacheKey: Class<GetLightsListResponse> = GetLightsListResponse::class.java
    override val requestClass: Class<LightsListRequest> = LightsListRequest::class.java
    override val request: LightsListRequest get() = LightsListRequest(customerId)
    override val permissionsChecker: PermissionsChecker = LightsInAppReadPermissionsChecker()
    /**
     * -1 is accepted so that messages without a known event type still reach processUnknownEvent.
     */
    override val validEventTypes: List<Int> = listOf(
        315,
        316,
        317,
        -1
    )

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetLightsListResponse): Boolean {
        return cachedResponse.lightsList.any { it.itemId == deviceId }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetLightsListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val deviceItem = cachedResponse.lightsList.find { it.itemId == message.deviceId } ?: return false

        return when (message.eventType) {
            315,
            316 -> {
                // The new on state is true for 315 and false for 316.
                processLightOnOffEvent(deviceItem, message.eventType == 315)
            }

            317 -> {
                processLightLevelChangedEvent(deviceItem, message.eventValue)
            }

            -1 -> {
                processUnknownEvent(deviceItem, message.newState, message.property)
            }

            else -> {
                BaseLogger.w("Unexpected event type in ${javaClass.canonicalName}")
                false
            }
        }
    }

    private fun processLightLevelChangedEvent(
        deviceItem: LightItem,
        eventValue: Any?
    ): Boolean {
        // Only a Double value is accepted, and it is truncated. For example, 42.7 gives level 42
        // with on state true, and 0.0 gives level 0 with on state false. An Int or String value
        // yields null and leads to the warning below.
        val lightLevel = (eventValue as? Double)?.let { Integer.valueOf(it.toInt()) }
        if (lightLevel != null) {
            deviceItem.lightLevel = lightLevel
            deviceItem.lightOnState = lightLevel > 0
            // Returns true even if the level was already the same, unlike the on/off path.
            return true
        } else {
            BaseLogger.w("Unable to convert event value to double for light level change; eventValue: $eventValue")
        }

        return false
    }

    /** When the event type is unknown we have no event value, so there are 3 possibilities:
     * 1. This is a light on/off event
     * 2. This is a light color change event and might have no event value
     * 3. Unknown event
     */
    private fun processUnknownEvent(
        deviceItem: LightItem,
        eventValue: Any?,
        propertyName: Any?
    ): Boolean {
        var processedEvent = false

        // Any Double other than 1.0, such as 0.0, counts as off. A missing or non-Double newState
        // gives null and moves on to the property check.
        val turnedOn = (eventValue as? Double)?.let { it == 1.0 }
        if (turnedOn != null) {
            // An unchanged state skips the update and falls through to return false.
            if (deviceItem.lightOnState != turnedOn) {
                deviceItem.lightOnState = turnedOn
                return true
            }
        } else {
            // The property arrives as a Double and is compared as an Int with the color change
            // enum value.
            val numericPropertyName = (propertyName as? Double)?.toInt()
            if (numericPropertyName == DevicePropertyEnum.LightColorChange.value) {
                // The item itself is left unchanged; the base's invalidateCacheAndMakeNewRequest
                // is called instead.
                invalidateCacheAndMakeNewRequest()
                return true
            } else {
                BaseLogger.w("Unable to update light from unknown event type message; newState: " +
                        "$eventValue; property=$propertyName")
            }
        }
        // Reached only when nothing was changed, so this is always false.
        return processedEvent
    }

    private fun processLightOnOffEvent(
        deviceItem: LightItem,
        newOnState: Boolean
    ): Boolean {
        // Repeated events with the same state return false, so only a real flip counts as
        // processed.
        return if (newOnState != deviceItem.lightOnState) {
            deviceItem.lightOnState = newOnState
            true
        } else false

    }

    override fun isPolling(deviceId: Int, response: GetLightsListResponse) : Boolean {
        // Lights are never reported as polling, whatever the device id.
        return false
    }
}
