/*
 * Holds the values for one water meter valve card: id, description, integer status, state, color
 * and icon values, and polling, loading and overlay flags.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

data class WaterMeterValveCardModel(
    val id: Int,
    val deviceDescription: String,
    val valveAndCapitalizedStatusDescriptionResId: Int,
    val waterMeterValveState: Int,
    val deviceStatusColorHd: Int,
    val iconHd: Int,
    val isPolling: Boolean,
    val isLoading: Boolean,
    val showOverlay: Boolean
)
