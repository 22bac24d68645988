/*
 * Turns alarm-mode device-location socket events (type 623) into a fresh device-locations request
 * instead of editing the cached response. A message only leads to a request while the alarm status
 * reports an alarm and the feature flag in Utils is on. Requests pass through a CooldownDebouncer
 * on the UI thread, built with a 15-second minimum interval. Every device id counts as cached and
 * nothing is reported as polling, so events are not filtered by device.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.android.util.CooldownDebouncer
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

open class AlarmModeDeviceLocationMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetAlarmModeDeviceLocationsRequest, GetAlarmModeDeviceLocationsResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {
    override val validEventTypes: List<Int> = listOf(623)

    companion object {
        private const val MINIMUM_TIME_BETWEEN_REQUESTS_IN_MILLISECONDS: Long = 15000 // 15 seconds
    }

    override val permissionsChecker: AlarmModeDeviceLocationWritePermissionChecker = AlarmModeDeviceLocationWritePermissionChecker()

    override val cacheKey: Class<GetAlarmModeDeviceLocationsResponse> = GetAlarmModeDeviceLocationsResponse::class.java

    override val request: GetAlarmModeDeviceLocationsRequest get() = GetAlarmModeDeviceLocationsRequest(customerId)

    override val requestClass: Class<GetAlarmModeDeviceLocationsRequest> = GetAlarmModeDeviceLocationsRequest::class.java

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetAlarmModeDeviceLocationsResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Returns false without touching the debouncer when no alarm is active or the feature is
        // off.
        if (alarmStatus.isInAlarm && Utils.isAlarmModeDeviceLocationEnabled()) {
            // The value 1 carries no meaning; only the timing of the debounce matters.
            messageDebouncer.debounce(1)
            return true
        }
        return false
    }

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetAlarmModeDeviceLocationsResponse
    ): Boolean {
        // The response holds no per-device entries to check, so any deviceId is accepted.
        return true
    }

    override fun isPolling(deviceId: Int, response: GetAlarmModeDeviceLocationsResponse): Boolean {
        return false
    }

    /**
     * Built during construction, and its listener is the only place where the cache is invalidated
     * and a new request is sent.
     */
    private val messageDebouncer =
        CooldownDebouncer<Int>(UiThreadHandler(), object : Debouncer.DebouncerListener<Int> {
            override fun onDebounced(data: Int) {
                invalidateCacheAndMakeNewRequest()
                AlarmLogger.dropBreadCrumb("Sending GetAlarmModeDeviceLocationsRequest from websocket message.")
            }

            // Left empty because scheduling a debounce needs no immediate action.
            override fun onDebounceValueScheduled(valueScheduled: Int) {
            }
        }, MINIMUM_TIME_BETWEEN_REQUESTS_IN_MILLISECONDS)
}
