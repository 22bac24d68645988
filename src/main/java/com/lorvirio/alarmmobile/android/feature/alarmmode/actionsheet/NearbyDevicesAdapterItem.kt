package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.NearbyDevicsAccessibilityGroupInfo
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Adapter item representing a single [AlarmModeDeviceLocation]
 */
data class NearbyDevicesAdapterItem(
    val alarmModeDeviceLocation: AlarmModeDeviceLocation,
    val showHeader: Boolean,
    val deviceUnit: DistanceUnitsEnum,
    val accessibilityInfo: NearbyDevicsAccessibilityGroupInfo
)
