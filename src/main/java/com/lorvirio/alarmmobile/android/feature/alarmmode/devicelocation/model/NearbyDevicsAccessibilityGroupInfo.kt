/*
 * Gives an item's position within its category and the category's size, for example item 2 of 5,
 * together with the category itself.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum

data class NearbyDevicsAccessibilityGroupInfo(
    val positionInCategory: Int,
    val totalInCategory: Int,
    val categoryName: AlarmModeDeviceLocationDeviceGroupEnum
)
