/*
 * Device control statuses, each mapped to a small integer control value.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

enum class DeviceControlDeviceStatusEnum {
    STATUS_UNKNOWN,
    STATUS_OK,
    STATUS_NOT_FOUND,
    STATUS_ERROR,
    STATUS_DISABLED,
    STATUS_OFFLINE,
    STATUS_HIDDEN;

    /**
     * Disabled, offline and hidden all return 4, so callers cannot tell them apart by this value.
     */
    fun getControlValue(): Int {
        return when (this) {
            STATUS_UNKNOWN -> 0
            STATUS_OK -> 1
            STATUS_NOT_FOUND -> 2
            STATUS_ERROR -> 3
            STATUS_DISABLED, STATUS_OFFLINE, STATUS_HIDDEN -> 4
        }
    }
}
