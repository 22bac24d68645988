/*
 * Event subtypes keyed by integer code, where fromInt falls back to NO_SUBTYPE for unmatched
 * codes, and entries given a divisor get a derived suffix.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class EventSubTypeEnum(val value: Int, subTypeDivisor: Int = -1) {
    NO_SUBTYPE(0),
    CRITICAL_LOW_BATTERY(401),
    TEMPERATURE_ALERT_OVER_THRESHOLD(2100),
    TEMPERATURE_ALERT_UNDER_THRESHOLD(2101),
    PROPERTY_STATUS_UNKNOWN(39000),
    PROPERTY_STATUS_AWAY(39001),
    PROPERTY_STATUS_HOME(39002),
    PROPERTY_STATUS_SLEEP(39003),
    APK_UPDATE_COMPLETE(44102, 441),
    APK_UPDATE_ERROR(44199, 441),
    VIDEO_INTERCOM_CALL_END_MISSED_CALL(54701),
    VIDEO_INTERCOM_ACCEPT_CALL(56801),
    VIDEO_INTERCOM_BUZZ_CALL(56802);

    /**
     * With divisor 441, APK_UPDATE_COMPLETE gets 44102 % 441 = 2 and APK_UPDATE_ERROR gets 44199 %
     * 441 = 99, while entries without a divisor get -1.
     */
    private val subTypeSuffix: Int = if (subTypeDivisor != -1) {
        value % subTypeDivisor
    } else -1

    companion object {
        fun fromInt(value: Int): EventSubTypeEnum {
            return values().firstOrNull { it.value == value } ?: NO_SUBTYPE
        }
    }
}
