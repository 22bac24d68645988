/*
 * Turns Noonlight websocket messages into updates of a cached NoonlightAlarmEvent for the shared
 * MessageHandler base. The base class is supplied with a key and request class, permission rules
 * and the accepted event codes, and then calls doProcessMessage with the cached event. That method
 * copies the event type and the two alarm ids from the message into the cached event. If the
 * message ends the current alarm, it also updates the cached
 * SafetyButtonAccountStatusListResponse, stops location updates and tells the widget.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.websockets

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesManager
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.getStatusForCurrentAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.signalsEndForAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request.NoonlightNullRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Receives socket messages and handles the event according to device capabilities (validEventTypes).
 * The MessageHandler receives the message and a cached event object. Process the message and update
 * the object as needed.
 *
 * If an update is processed, we need to notify the model delegates which contain the cached data
 * (receiving objects will pull cached data) and any event listeners that are registered.
 */
class NoonlightMessageHandler(
        private val alarmApplication: AlarmApplication,
        refreshInterval: Int,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        modelDelegatesUpdater: IBaseModelDelegatesUpdater<NoonlightAlarmEvent> = NullResponseModelDelegatesUpdater(alarmApplication, NoonlightAlarmEvent())
) : MessageHandler<NoonlightNullRequest, NoonlightAlarmEvent>(
        alarmApplication,
        refreshInterval,
        multiSystemAccessManager,
        modelDelegatesUpdater) {

    companion object {}

    /**
     * Built from every entry of SafetyButtonWebsocketEventType, so adding an entry widens the set
     * of accepted codes.
     */
    override val validEventTypes: List<Int> = SafetyButtonWebsocketEventType.entries.map { it.eventType }

    override val permissionsChecker: PermissionsChecker = NoonlightPermissionsChecker()

    override val cacheKey: Class<NoonlightAlarmEvent>
        get() = NoonlightAlarmEvent::class.java

    override val requestClass: Class<NoonlightNullRequest>
        get() = NoonlightNullRequest::class.java

    /**
     * A new empty request is built on every read.
     */
    override val request: NoonlightNullRequest
        get() = NoonlightNullRequest()

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: NoonlightAlarmEvent): Boolean {
        return true // Always update the noonlight card
    }

    /**
     * Returns false for every device and event.
     */
    override fun isPolling(deviceId: Int, event: NoonlightAlarmEvent): Boolean {
        return false
    }

    override fun doProcessMessage(
            message: SocketMessage.WebSocketMessage,
            cachedResponse: NoonlightAlarmEvent,
            extraDataForModelDelegates: Bundle
    ): Boolean {
        // An unknown event code returns false before the cached event is touched, so no update is
        // reported.
        val eventType = SafetyButtonWebsocketEventType.getValueByEventType(message.eventType) ?: return false
        // The extra-data string gets a "?" prefix before it is split into a key/value map, and
        // that map supplies the two ids read below.
        val params: Map<String, String> = StringUtils.splitQueryParameters("?" + message.qStringForExtraData)
        cachedResponse.eventType = eventType
        // The cached event is changed in place. A missing AlarmId becomes "" and a missing
        // SafetyButtonAlarmId becomes 0, so params {AlarmId=12} give alarmId "12" and
        // noonlightAlarmId 0.
        cachedResponse.alarmId = params["AlarmId"] ?: ""
        cachedResponse.noonlightAlarmId = params["SafetyButtonAlarmId"]?.toInt() ?: 0
       // This has to run after the fields above are set, because the end check and the new status
       // are worked out from this updated event.
       updateCacheIfNecessary(cachedResponse)

        // Every recognised event returns true, whether or not it ended the alarm.
        return true
    }

    /**
     * Changes cached state only when the event ends the current alarm. In that case it updates the
     * cached status in place, drops the cached alarm-creation response, stops location updates and
     * broadcasts a cancel to the widget, in that order.
     */
    private fun updateCacheIfNecessary(event: NoonlightAlarmEvent) {

        val cachedStatusList = appNetworkInterface.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)

        // Update the current Alarm state if it exists in cached SafetyButton status
        val currentStatus = cachedStatusList?.items?.firstOrNull()
        // Only the first item of the cached status list counts as the current alarm. With no
        // cached list or an empty one, currentStatus is null, and the outcome depends on how
        // signalsEndForAlarm treats null.
        if (event.signalsEndForAlarm(currentStatus)) {
            // Items are matched by alarmId, or by noonlightAlarmId when a current status exists.
            // Because the first item matches itself by alarmId, find stops there and that cached
            // object gets the new status.
            cachedStatusList?.items?.find { status ->
                status.alarmId == currentStatus?.alarmId
                        || (currentStatus != null && status.noonlightAlarmId == currentStatus.noonlightAlarmId)
            }?.alarmStatus = event.getStatusForCurrentAlarm(currentStatus)

            // Clear the cached alarm request
            appNetworkInterface.clearCachedResponse(CreateSafetyButtonAlarmResponse::class.java)

            // Stop the location updates if the alarm ends.
            NoonlightLocationUpdatesManager.getInstance(appNetworkInterface).stopLocationService()

            // Tell the widget that the alarm was canceled
            SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(alarmApplication.context, SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED)
        }
    }
}
