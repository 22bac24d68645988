/*
 * Groups four presentable lists: usage data, meter valves, water sensors and sump pumps. Each list
 * is empty by default and can be replaced, and sensors and sump pumps share the same status-device
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable

data class WaterV2PresentableDependencyProvider(
    var waterUsageDataPresentables: List<WaterUsageDataPresentable> = emptyList(),
    var waterMeterValvePresentables: List<WaterMeterValvePresentable> = emptyList(),
    var waterSensorPresentables: List<WaterStatusDevicePresentable> = emptyList(),
    var sumpPumpPresentables: List<WaterStatusDevicePresentable> = emptyList()
)
