package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum

/**
 * Adapter item representing an empty group of nearby devices.
 */
data class NearbyDevicesEmptyAdapterItem(
    var groupEnum: AlarmModeDeviceLocationDeviceGroupEnum,
    val showHeader: Boolean
)
