/*
 * Reads and writes, per device type, whether controls of that type may be used from the lock
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum

interface DeviceControlsSettingsSwitchRowAdapterDelegate {

    fun setCanControlFromLockScreen(deviceType: DeviceControlDeviceTypeEnum, canControl: Boolean)

    fun canControlFromLockScreen(deviceType: DeviceControlDeviceTypeEnum): Boolean

}
