/*
 * Applies thermostat websocket events to a cached thermostat list response, editing the matching
 * item in place. doProcessMessage parses the message's extra data into a query map. It then sends
 * property-change events (-1) to updateThermostatForUnknownEvent, which sets the cool or heat
 * setpoint. Other events go to updateThermostatForKnownEvent, which sets the mode, the fan mode or
 * a setpoint. Both paths share getTempToDisplay, which prefers a tempC value in hundredths unless
 * the units are Fahrenheit. Polling status is read from the injected polling manager's list of
 * thermostat ids.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.websocket.enum_.DevicePropertyEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class ThermostatMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<ThermostatsListRequest, GetThermostatsListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

    override val cacheKey: Class<GetThermostatsListResponse>
        get() = GetThermostatsListResponse::class.java

    override val requestClass: Class<ThermostatsListRequest>
        get() = ThermostatsListRequest::class.java

    /**
     * A new request is built on each read from customerId and two fixed flags.
     */
    override val request: ThermostatsListRequest
        get() = ThermostatsListRequest(customerId, false, true)

    override val permissionsChecker: PermissionsChecker = ThermostatsReadPermissionChecker()

    // 95: mode changed, 120: fan mode set, 94: setback changed, -1: unmapped event (device property change)
    override val validEventTypes: List<Int> = listOf(95, 120, 94, -1)

    /**
     * An empty thermostat list gives false.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetThermostatsListResponse): Boolean {
        return cachedResponse.thermostatsList.any { it.id == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetThermostatsListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // An unknown device id ends processing with false before any parsing.
        val typedItem = cachedResponse.thermostatsList.find { it.id == message.deviceId } ?: return false
        // The extra data is prefixed with ? and split into a name-to-value map, which later
        // supplies the tempC and thermostat_mode lookups.
        val queryStringMap = StringUtils.splitQueryParameters("?${message.qStringForExtraData}")

        if (message.eventType == -1) {
            return updateThermostatForUnknownEvent(
                typedItem,
                message.property as? Double,
                message.propertyValue as? Double,
                queryStringMap!!
            )
        }

        // Known events need a Double event value; otherwise false is returned and nothing changes.
        val eventValue = message.eventValue as? Double ?: return false

        // True is returned whichever branch runs, including when the event type matches no branch
        // and nothing is changed.
        updateThermostatForKnownEvent(
            typedItem,
            message.eventType,
            eventValue,
            queryStringMap!!
        )

        return true
    }

    /**
     * Checks membership in the ids the polling manager currently reports; the response argument is
     * not used.
     */
    override fun isPolling(deviceId: Int, response: GetThermostatsListResponse): Boolean =
        uberPollingManager.getPollingThermostatIds().contains(deviceId)

    private fun updateThermostatForUnknownEvent(typedItem: ThermostatItem, property: Double?, propertyValue: Double?, qStringMap: Map<String, String>): Boolean {
        // A property or value that is missing or is not a Double is logged as an error and yields
        // false.
        if (property == null) {
            BaseLogger.e("Unable to cast property to Double when processing thermostat message")
            return false
        } else if (propertyValue == null) {
            BaseLogger.e("Unable to cast propertyValue to Double when processing thermostat message")
            return false
        } else {
            // The property value is in hundredths, so 7250 becomes 72.5. For non-Fahrenheit units,
            // a tempC query value replaces it.
            val tempToDisplay = getTempToDisplay(qStringMap, propertyValue / 100.0, typedItem.tempUnits)

            // Only the cool and heat setpoint properties are applied; any other property id
            // returns false without changing the item.
            when (property.toInt()) {
                DevicePropertyEnum.CoolSetPoint100thsF.value -> typedItem.acSetBack = tempToDisplay
                DevicePropertyEnum.HeatSetPoint100thsF.value -> typedItem.heaterSetBack = tempToDisplay
                else -> return false
            }
            return true
        }
    }

    private fun updateThermostatForKnownEvent(typedItem: ThermostatItem, eventType: Int, eventValue: Double, qStringMap: Map<String, String>) {
        when (eventType) {
            // The event value holds the new mode or fan mode code directly, truncated to Int.
            95 -> typedItem.temperatureMode = eventValue.toInt()
            120 -> typedItem.currentFanMode = eventValue.toInt()
            94 -> {
                // A missing thermostat_mode or an unknown mode name gives -1.
                val newThermostatMode = getThermostatMode(qStringMap["thermostat_mode"])

                // Fall back to the cached mode when the message has no known mode
                var finalThermostatMode = newThermostatMode
                if (finalThermostatMode == -1) {
                    finalThermostatMode = typedItem.temperatureMode
                }

                // Here the event value is passed without dividing by 100, unlike the property
                // path, while a tempC value is still divided.
                val tempToDisplay = getTempToDisplay(qStringMap, eventValue, typedItem.tempUnits)
                // Any mode that isHeatMode rejects, including the cached fallback, updates the
                // cooling setpoint.
                var isHeating = ThermostatTemperatureModeEnum.isHeatMode(finalThermostatMode)

                if (isHeating) {
                    typedItem.heaterSetBack = tempToDisplay
                } else {
                    typedItem.acSetBack = tempToDisplay
                }
            }
        }
    }

    /**
     * For non-Fahrenheit units, tempC is used when present and numeric, e.g. 2250 gives 22.5.
     * Otherwise the passed value is returned unchanged.
     */
    private fun getTempToDisplay(qStringMap: Map<String, String>, value: Double, tempUnits: Int): Double {
        // Fahrenheit values are used as received
        if (tempUnits == 1) {
            return value
        }

        return qStringMap["tempC"]?.toDoubleOrNull()?.let { temperatureHundredths ->
            temperatureHundredths / 100.0
        } ?: value
    }

    /**
     * Maps the query-string mode name to its enum value. -1 marks no match, and the setback path
     * checks for it.
     */
    private fun getThermostatMode(modeName: String?): Int {
        return when (modeName) {
            "Off" -> ThermostatTemperatureModeEnum.OFF_MODE.value
            "Auto" -> ThermostatTemperatureModeEnum.AUTO_MODE.value
            "Cool" -> ThermostatTemperatureModeEnum.COOL_MODE.value
            "Emer" -> ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value
            "Heat" -> ThermostatTemperatureModeEnum.HEAT_MODE.value
            else -> -1
        }
    }

    companion object
}
