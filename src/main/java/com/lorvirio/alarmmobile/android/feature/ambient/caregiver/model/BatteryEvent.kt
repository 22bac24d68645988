/*
 * Records a battery level, its timestamp and its state. No field has a default.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class BatteryEvent(
    val batteryLevel: Int,
    val batteryLevelTs: Long,
    val batteryState: Int
)
