package com.lorvirio.alarmmobile.model.safetybutton.businessobject

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType

/**
 * Defines statuses for safety button alarms
 */
enum class SafetyButtonAlarmStatusEnum(val statusCode: Int) {
    NOT_SET(-1),
    CANCELED(0),
    ACTIVE(1),
    CLOSED(2),
    PENDING(3),
    DELETED(4),
    ABORTED(5);

    companion object {
        /**
         * Any code outside -1 to 5 gives NOT_SET.
         */
        fun getStatusByCode(statusCode: Int): SafetyButtonAlarmStatusEnum {
            return values().firstOrNull { it.statusCode == statusCode }
                ?: NOT_SET
        }

        /**
         * Gets the [SafetyButtonAlarmStatusEnum] expected to result from the receipt of
         * the given [SafetyButtonWebsocketEventType].
         *
         * @param websocketEventType The event type to get the new status from
         * @return [SafetyButtonAlarmStatusEnum] for new status
         */
        fun getStatusFromWebsocketEvent(websocketEventType: SafetyButtonWebsocketEventType): SafetyButtonAlarmStatusEnum {
            // Only CLOSED, CANCELED and ABORTED events map to a status. Every other event type,
            // including any new one, gives NOT_SET.
            return when (websocketEventType) {
                SafetyButtonWebsocketEventType.CLOSED -> CLOSED
                SafetyButtonWebsocketEventType.CANCELED -> CANCELED
                SafetyButtonWebsocketEventType.ABORTED -> ABORTED
                else -> NOT_SET
            }
        }
    }
}
