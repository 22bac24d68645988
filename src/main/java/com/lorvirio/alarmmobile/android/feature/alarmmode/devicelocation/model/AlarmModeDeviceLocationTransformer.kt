/*
 * Holds one snapshot of device-location state: devices grouped by category, search progress, the
 * summary status, home-fence accuracy, whether location sharing is allowed, and the distance unit.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import java.util.LinkedHashMap

/**
 * The LinkedHashMap returns groups in the order they were inserted when iterated.
 */
data class AlarmModeDeviceLocationTransformer(
    private val homeLocation: HomeLocation,
    val devices: LinkedHashMap<AlarmModeDeviceLocationDeviceGroupEnum, List<AlarmModeDeviceLocation>>,
    val isStillSearching: Boolean,
    val deviceSummaryStatus: AlarmModeDeviceSummaryStatus,
    val homeFenceHasLowGeoAccuracy: Boolean,
    val allowDeviceLocationSharing: Boolean,
    val distanceUnit: DistanceUnitsEnum
)
