package com.lorvirio.alarmmobile.android.feature.water.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Adapter item
 */
data class WaterDeviceListAdapterItem(
    val id: Int,
    @param:DrawableRes val icon: Int,
    val deviceName: String,
    val primaryStatusDescription: String,
    val isPrimaryStatusImportant: Boolean,
    @param:ColorRes val primaryStatusColor: Int
)
