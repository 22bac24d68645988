package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceSummaryStatus

/**
 * Adapter item representing the View on map section
 */
data class NearbyDevicesViewMapAdapterItem(
    val summary: AlarmModeDeviceSummaryStatus,
    val isStillSearching: Boolean
)
