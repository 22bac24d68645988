/*
 * Maps integer device type codes 13 and 46 to mobile or car.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

enum class AlarmModeDeviceLocationDeviceTypeEnum(val value: Int) {
    DEVICE_TYPE_MOBILE(13),
    DEVICE_TYPE_CAR(46);
    companion object {
        fun fromInt(value: Int): AlarmModeDeviceLocationDeviceTypeEnum {
            // Any other code falls back to DEVICE_TYPE_MOBILE instead of failing.
            return entries.firstOrNull { it.value == value } ?: DEVICE_TYPE_MOBILE
        }
    }
}
