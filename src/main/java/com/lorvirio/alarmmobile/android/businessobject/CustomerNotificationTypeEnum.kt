/*
 * Customer notification types paired with non-contiguous integer codes, where toInt returns an
 * entry's code unchanged.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class CustomerNotificationTypeEnum(val value: Int) {
    UNKNOWN(0),
    DOORBELL_CALL(43),
    CALL_OUT(63),
    INTERCOM_CALL(82),
    VIDEO_DEVICE_LOW_BATTERY(74),
    VIDEO_DEVICE_LOW_VOLTAGE_SHUTDOWN(113),
    VIDEO_INTERCOM_CALL(130);

    fun toInt(): Int {
        return value
    }

    companion object
}
