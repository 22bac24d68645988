/*
 * Bundles a device control's id, type, presentable, status, structure and lock-screen permission.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DeviceControlPresentable

data class DeviceControlParams(
    val id: String,
    val type: DeviceControlDeviceTypeEnum,
    val presentable: DeviceControlPresentable<*, *>,
    var status: DeviceControlDeviceStatusEnum = DeviceControlDeviceStatusEnum.STATUS_OK,
    val structure: String,
    val canControlFromLockScreen: Boolean,
)
