/*
 * Pairs one graph point's identifier with the numeric value plotted.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarProductionGraphPoint(
    val id: String,
    val result: Double
)
