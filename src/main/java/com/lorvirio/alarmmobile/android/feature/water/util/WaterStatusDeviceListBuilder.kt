/*
 * Merges water sensor and sump pump presentables into one list, puts devices that need attention
 * first, and turns the result into adapter rows. The two-list buildAdapterItems calls
 * buildPresentables and then the one-list overload, so sorting always happens before mapping. The
 * one-list overload keeps the order it is given and does no sorting.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable

object WaterStatusDeviceListBuilder {

    fun buildPresentables(
        waterSensorPresentables: List<WaterStatusDevicePresentable>,
        sumpPumpPresentables: List<WaterStatusDevicePresentable>
    ): List<WaterStatusDevicePresentable> {
        // union returns a set, so a presentable equal to one already added is kept once. The sort
        // is stable, so devices with the same three flags keep their first-seen order, sensors
        // before pumps. For example, a pump with only isInMalfunction lands after a sensor with
        // isInIssueStatus but before a sensor with no flags.
        return waterSensorPresentables
            .union(sumpPumpPresentables)
            .sortedWith(
                compareByDescending<WaterStatusDevicePresentable> { it.isInIssueStatus }
                    .thenByDescending { it.isInMalfunction }
                    .thenByDescending { it.isInUnknownStatus }
            ).toList()
    }

    fun buildAdapterItems(
        waterSensorPresentables: List<WaterStatusDevicePresentable>,
        sumpPumpPresentables: List<WaterStatusDevicePresentable>
    ): List<WaterDeviceListAdapterItem> {
        val sortedPresentables = buildPresentables(
            waterSensorPresentables = waterSensorPresentables,
            sumpPumpPresentables = sumpPumpPresentables
        )
        return buildAdapterItems(sortedPresentables)
    }

    fun buildAdapterItems(presentables: List<WaterStatusDevicePresentable>): List<WaterDeviceListAdapterItem> {
        return presentables.map {
            WaterDeviceListAdapterItem(
                id = it.id,
                icon = it.icon,
                deviceName = it.deviceDescription.toString(),
                primaryStatusDescription = it.deviceStatusDescription.toString(),
                isPrimaryStatusImportant = it.isInIssueStatus || it.isInMalfunction || it.isInUnknownStatus,
                primaryStatusColor = it.deviceStatusColor
            )
        }
    }
}
