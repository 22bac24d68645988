/*
 * Reacts to alarm-mode socket events by refreshing alarm assessment info and recording dates of
 * pending-upload events. The accepted event types and the request's start time are read from
 * AlarmModeHelperImpl on each access, so they follow its current state. While an alarm is active
 * and alarm mode is enabled, a message sets AlarmModeHelperImpl.isRequestScheduled and hands a
 * value to a CooldownDebouncer with a 15-second interval. When the debouncer fires, its listener
 * clears that flag, invalidates the cache and sends a new request. The flag is shared state, so
 * the order of setting it before debounce and clearing it in onDebounced keeps repeated messages
 * from queueing more requests.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.isPendingUploadEvent
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.util.CooldownDebouncer
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class AlarmModeMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetAlarmAssessmentInfoResponse> = ModelDelegatesUpdater(
        alarmApplication
    ),
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : MessageHandler<GetAlarmAssessmentInfoRequest, GetAlarmAssessmentInfoResponse>(
    alarmApplication,
    customerId,
    multiSystemAccessManager,
    modelDelegatesUpdater
) {
    companion object {
        private const val MINIMUM_TIME_BETWEEN_REQUESTS_IN_MILLISECONDS: Long = 15000 // 15 seconds
    }

    override val permissionsChecker: AlarmModeReadPermissionChecker = AlarmModeReadPermissionChecker()

    public override val cacheKey: Class<GetAlarmAssessmentInfoResponse> = GetAlarmAssessmentInfoResponse::class.java

    /**
     * Uses a getter so each request carries the alarm-mode start time current when it is built.
     */
    public override val request: GetAlarmAssessmentInfoRequest get() {
        return GetAlarmAssessmentInfoRequest(customerId, AlarmModeHelperImpl.alarmModeStartTime)
    }

    public override val requestClass: Class<GetAlarmAssessmentInfoRequest> = GetAlarmAssessmentInfoRequest::class.java

    /**
     * A null list in AlarmModeHelperImpl gives an empty list, so no event type is valid until one
     * is set.
     */
    override val validEventTypes: List<Int>
        get() = AlarmModeHelperImpl.alarmModeAllowedEventTypes
            ?: ArrayList()

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetAlarmAssessmentInfoResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Setting the flag first means later messages fail shouldUpdate until onDebounced clears
        // it, so a burst of events leads to only one scheduled request.
        if (shouldUpdate()) {
            AlarmModeHelperImpl.isRequestScheduled = true
            messageDebouncer.debounce(1)
        }
        // Checked on its own, so pending-upload dates are recorded even when no refresh is
        // scheduled.
        if (isPendingUploadEvent(message.eventType)
            && message.eventDateUtc != null
        ) {
            message.eventDateUtc?.let { date ->
                AlarmModeHelperImpl.addPendingUpload(date)
            }
        }
        // Always true, whether or not a request was scheduled or a date was added.
        return true
    }

    private fun shouldUpdate(): Boolean {
        // All three must hold: an active alarm, alarm mode enabled, and no request already waiting
        // on the debouncer.
        return (alarmStatus.isInAlarm && Utils.isAlarmModeEnabled()
                && !AlarmModeHelperImpl.isRequestScheduled)
    }

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetAlarmAssessmentInfoResponse
    ): Boolean {
        // Assessment info is not kept per device, so every deviceId is treated as present.
        return true
    }

    override fun isPolling(deviceId: Int, response: GetAlarmAssessmentInfoResponse): Boolean {
        return false
    }

    private val messageDebouncer: CooldownDebouncer<Int> =
        CooldownDebouncer<Int>(UiThreadHandler(),
            object : Debouncer.DebouncerListener<Int> {
                override fun onDebounced(data: Int) {
                    // Cleared before the request so that messages arriving after this point can
                    // schedule the next refresh.
                    AlarmModeHelperImpl.isRequestScheduled = false
                    invalidateCacheAndMakeNewRequest()
                    AlarmLogger.dropBreadCrumb("Sending GetAlarmAssessmentInfoRequest from websocket message.")
                }

                // Nothing is needed when a value is scheduled, because isRequestScheduled was
                // already set in doProcessMessage.
                override fun onDebounceValueScheduled(valueScheduled: Int) {
                }
            }, MINIMUM_TIME_BETWEEN_REQUESTS_IN_MILLISECONDS)
}
