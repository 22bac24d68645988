/*
 * Applies arming-state socket events directly to the cached security-system list. doProcessMessage
 * finds the partition for the message's device id and copies the ew and clear extras into the
 * bundle for model delegates. It then maps the event type to an ArmingStateEnum and writes that
 * onto the partition. hasCachedDeviceWithId uses the same device-id lookup. isPolling reports
 * whether the matching partition's id is among those the polling manager returns as polling.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

import java.util.Date

class PartitionMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager(),
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {
    override val cacheKey: Class<GetSecuritySystemListResponse> = GetSecuritySystemListResponse::class.java

    override val requestClass: Class<SecuritySystemListRequest> = SecuritySystemListRequest::class.java

    /**
     * A getter, so each read builds a new request carrying the in-alarm flag as it is at that
     * moment.
     */
    override val request: SecuritySystemListRequest
        get() = SecuritySystemListRequest(customerId, alarmStatus.isInAlarm)

    override val permissionsChecker: PermissionsChecker = ArmingReadPermissionChecker()

    // Disarmed, armed away, armed stay, armed night
    override val validEventTypes: List<Int> = listOf(8, 10, 9, 113)

    /**
     * A device counts as cached only when the list holds an arming-state item for its id.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSecuritySystemListResponse): Boolean =
            cachedResponse.getArmingStateItemFromDeviceId(deviceId) != null

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetSecuritySystemListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {

        // An unknown device ends processing with false before the bundle is touched.
        val partition = cachedResponse.getArmingStateItemFromDeviceId(message.deviceId) ?: return false

        val qStringMap = StringUtils.splitQueryParameters("?" + message.qStringForExtraData)
        val exitWarning: String? = qStringMap["ew"]
        // Any non-empty clear value counts as bypass used, so clear=0 gives true here, while only
        // clear=1 clears alarms below; a missing clear gives false.
        val bypassUsed: Boolean = qStringMap["clear"]?.isNotEmpty() ?: false

        // The extras are written before the event type is checked, so they remain in the bundle
        // even when an unexpected type returns false; ew is stored as null when absent.
        extraDataForModelDelegates.putString("ew", exitWarning)
        extraDataForModelDelegates.putBoolean("clear", bypassUsed)

        val armingState: ArmingStateEnum = when (message.eventType) {
            8 -> {
                // A disarm with clear=1 also clears the partition's alarms
                if (qStringMap.containsKey("clear") && qStringMap["clear"] == "1") {
                    partition.alarmItems.clear()
                    // Without a cancelable alarm nothing is stamped. Example: event 8 with clear=1
                    // empties alarmItems, sets the button-hide time to now and yields DISARM.
                    cachedResponse.cancelableAlarm
                            ?.also { it.buttonsHideDateUtc = Date() }
                }
                ArmingStateEnum.DISARM
            }
            10 -> ArmingStateEnum.ARM_AWAY
            9 -> ArmingStateEnum.ARM_STAY
            113 -> ArmingStateEnum.ARM_NIGHT
            else -> {
                // Any other type leaves the partition's arming state as it was.
                BaseLogger.w("Unexpected event type in " + this::class.java.canonicalName)
                return false
            }
        }

        partition.armingState = armingState

        return true
    }

    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse): Boolean {
        val partition = response?.getArmingStateItemFromDeviceId(deviceId)
        return if (partition != null) {
            // A partition missing from the response is never reported as polling.
            uberPollingManager.getPollingPartitionIds()
                    .contains(partition.id)
        } else
            false
    }

    companion object
}
