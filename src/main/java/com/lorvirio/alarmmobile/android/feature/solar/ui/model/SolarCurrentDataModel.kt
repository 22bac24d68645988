/*
 * Holds the current solar production value as a display-ready string.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarCurrentDataModel(
    val currentProductionValue: String,
)
