/*
 * Pairs a summary state with a device count; it fills the deviceSummaryStatus field of
 * AlarmModeDeviceLocationTransformer.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum

data class AlarmModeDeviceSummaryStatus(
    val status: AlarmModeDeviceSummaryStateEnum,
    val numOfDevices: Int
)
