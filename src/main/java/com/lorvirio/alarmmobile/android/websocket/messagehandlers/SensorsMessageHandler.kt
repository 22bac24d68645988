/*
 * Applies sensor websocket messages to a cached sensor status list by overriding the
 * MessageHandler hooks for request, cache key, permission check and accepted event types.
 * doProcessMessage finds the cached sensor by device id and requires the message's extra query
 * string. It then hands both to updateSensor, which maps the event type to a device status and
 * reads the status word from the query string. The cached SensorStatusItem is changed in place,
 * and only after both the status and the text are resolved.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import java.util.Locale

class SensorsMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetSensorStatusItemListRequest, GetSensorStatusItemListResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {

    override val cacheKey = GetSensorStatusItemListResponse::class.java

    override val requestClass = GetSensorStatusItemListRequest::class.java

    /**
     * A getter, so each read builds a new request for the current customerId.
     */
    override val request get() =
        GetSensorStatusItemListRequest(customerId)

    override val permissionsChecker: PermissionsChecker = MobileWebServicesReadPermissionChecker()

    /**
     * updateSensor maps each of these three types to a status; any other type that reaches it is
     * logged and rejected.
     */
    override val validEventTypes = listOf(
        15,
        0,
        100
    )

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetSensorStatusItemListResponse
    ): Boolean {
        return cachedResponse.sensors.any { it.id == deviceId }
    }

    /**
     * Sensors never report as polling, whatever the device id.
     */
    override fun isPolling(deviceId: Int, response: GetSensorStatusItemListResponse): Boolean {
        return false
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetSensorStatusItemListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // An unknown device id returns false before the query string is examined, so nothing is
        // logged in that case.
        val cachedSensor = cachedResponse.sensors.firstOrNull { it.id == message.deviceId }
            ?: return false

        val qStringForExtraData = message.qStringForExtraData
        if (qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with sensor message")
            return false
        }

        return updateSensor(cachedSensor, message.eventType, qStringForExtraData)
    }

    private fun updateSensor(
        sensor: SensorStatusItem,
        messageEventType: Int,
        qStringForExtraData: String
    ): Boolean {
        // Event 0 becomes status 2, and events 15 and 100 both become status 3; the else branch
        // returns from updateSensor and leaves the sensor untouched.
        val deviceStatus = when (messageEventType) {
            0 -> 2
            15, 100 -> 3
            else -> {
                BaseLogger.w("Unexpected event type in ${SensorsMessageHandler::class.java.canonicalName}")
                return false
            }
        }

        // An empty status word comes back from upperCaseFirstLetter as an empty string, so it
        // passes this null check and is stored.
        val statusText = upperCaseFirstLetter(getDeviceStatusText(qStringForExtraData))
        if (statusText == null) {
            BaseLogger.w("Unable to parse device status text from qString")
            return false
        }

        // Both fields are written together only after every check has passed, so a rejected
        // message leaves the cached sensor unchanged.
        sensor.deviceStatus = deviceStatus
        sensor.primaryDeviceStatusText = statusText

        return true
    }

    private fun getDeviceStatusText(qStringForExtraData: String?): String? {
        if (qStringForExtraData == null) return null

        // A leading "?" is added before splitting; a missing key gives null from the map lookup.
        val extraDataMap = StringUtils.splitQueryParameters("?$qStringForExtraData")

        return extraDataMap["openClosedStatusWord"]
    }

    /**
     * For "open" the first char 'o' is lowercase and becomes "O", giving "Open"; "Closed" keeps
     * its first char, and null or "" are returned as given.
     */
    private fun upperCaseFirstLetter(statusLetterText: String?) =
        if (statusLetterText != null && statusLetterText.isNotEmpty()) {
            val firstLetter = statusLetterText.first().let {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.getDefault())
                } else {
                    it.toString()
                }
            }

            "$firstLetter${statusLetterText.substring(1)}"
        } else {
            statusLetterText
        }
}
