/*
 * Kinds of device control, including account and system states as well as device types.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

enum class DeviceControlDeviceTypeEnum {
    SCENE, LOCK, THERMOSTAT, LIGHT, GARAGE_DOOR, LOGGED_OUT, SYSTEM_DISABLED, DIFFERENT_ACCOUNT, REMOVED_DEVICE
}
