/*
 * Holds the chosen location granularity and whether it can be changed, as a value compared by
 * content.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity

data class AlarmModeDeviceLocationPresenterState(
    val selectedGranularity: AlarmModeDeviceLocationGranularity,
    val isGranularityEnabled: Boolean,
)
