/*
 * Holds the whole water screen state as one immutable value; every field has a default, so
 * WaterV2State() is the empty, not-refreshing state, and updates are made by copying it with new
 * values.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class WaterV2State(
    val hasSumpPump: Boolean = false,
    val isRefreshing: Boolean = false,
    val waterDeviceItems: ImmutableList<WaterDeviceListAdapterItem> = persistentListOf(),
    val waterCalibrationSetupItems: List<WaterMeterValveCardModel> = emptyList(),
    val waterUsageModels: List<WaterUsageCardModel> = emptyList(),
    val waterValveItems: List<WaterMeterValveCardModel> = emptyList(),
)
