/*
 * Updates cached temperature monitor items from websocket events, changing the item that matches
 * the device id in place. A property-change event for the ambient temperature property sets the
 * current temperature from the property value or the query string. The two temperature-reported
 * events set the out-of-threshold flag, then the temperature from the event value. Readings follow
 * the item's tempUnits, where 1 is Fahrenheit and 2 Celsius. Polling is never reported.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.permissions.SBTMReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.GetSBTMListRequest
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.websocket.enum_.DevicePropertyEnum
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class TemperatureMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetSBTMListRequest, SBTemperatureMonitorsResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

    // -1: device property changed, 96: temperature reported, 21: temperature reported outside of threshold
    override val validEventTypes: List<Int> = listOf(-1, 96, 21)

    override val permissionsChecker: PermissionsChecker = SBTMReadPermissionChecker()

    override val cacheKey: Class<SBTemperatureMonitorsResponse>
        get() = SBTemperatureMonitorsResponse::class.java

    override val requestClass: Class<GetSBTMListRequest>
        get() = GetSBTMListRequest::class.java

    override val request: GetSBTMListRequest
        get() = GetSBTMListRequest(customerId)

    /**
     * A null item list counts as no match, so the result is false.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: SBTemperatureMonitorsResponse): Boolean =
        cachedResponse.sbTemperatureMonitorItems?.any { it.id == deviceId } ?: false

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: SBTemperatureMonitorsResponse, extraDataForModelDelegates: Bundle): Boolean {
        // Both a null list and an unknown id end processing with false.
        val deviceItem = cachedResponse.sbTemperatureMonitorItems?.find { it.id == message.deviceId } ?: return false
        when (message.eventType) {
            -1 -> {
                val property = message.property
                // The property id is read only when it arrives as a Double. Any other type leaves
                // it null, which leads to the false branch.
                val changedPropertyId = if (property is Double) property.toInt() else null
                val devicePropertyEnum = DevicePropertyEnum.AmbientTemperature100thsF
                if (changedPropertyId != null && changedPropertyId == devicePropertyEnum.value) {
                    // A missing reading returns false and leaves the current temperature
                    // unchanged.
                    val newTemperature = getTempToDisplay(message, deviceItem.tempUnits) ?: return false
                    deviceItem.currentTempConverted = newTemperature
                } else {
                    return false
                }
            }
            21 -> {
                // The flag is set before the reading is checked, so it changes even when the event
                // value is absent or not a Double, and true is still returned.
                deviceItem.isTemperatureOutsideOfThreshold = true
                setTemperatureFromEventValue(deviceItem, message.eventValue as? Double)
            }
            96 -> {
                deviceItem.isTemperatureOutsideOfThreshold = false
                setTemperatureFromEventValue(deviceItem, message.eventValue as? Double)
            }
            else -> return false
        }
        return true
    }

    override fun isPolling(deviceId: Int, response: SBTemperatureMonitorsResponse): Boolean = false

    /**
     * The update is skipped without notice when no temperature can be derived.
     */
    private fun setTemperatureFromEventValue(deviceItem: RemoteTemperatureSensorItem, tempValue: Double?) {
        val newTemperature = getTempToDisplayFromEventValue(tempValue, deviceItem.tempUnits) ?: return
        deviceItem.currentTempConverted = newTemperature
    }

    /**
     * For Fahrenheit the reading is the property value; for Celsius it is the tempC query
     * parameter. Both are in hundredths, so 7250 becomes 72.5. Any other unit code yields null.
     */
    private fun getTempToDisplay(message: SocketMessage.WebSocketMessage, tempUnits: Int): Double? {
        val queryStringMap = message.qStringMap()
        // 1: Fahrenheit, 2: Celsius
        val receivedTempInHundredths = when (tempUnits) {
            1 -> message.propertyValue as? Double
            2 -> queryStringMap["tempC"]?.toDoubleOrNull()
            else -> null
        }

        return receivedTempInHundredths?.let { temperatureHundredths ->
            temperatureHundredths / 100.0
        }
    }

    /**
     * Event values are treated as Fahrenheit and converted only for unit code 2, e.g. 212 gives
     * (180*5)/9 = 100. Every other unit code returns the value unchanged.
     */
    private fun getTempToDisplayFromEventValue(tempValue: Double?, tempUnits: Int): Double? =
        if (tempValue != null) {
            if (tempUnits == 2) {
                ((tempValue - 32) * 5) / 9
            } else {
                tempValue
            }
        } else {
            null
        }

    companion object
}
