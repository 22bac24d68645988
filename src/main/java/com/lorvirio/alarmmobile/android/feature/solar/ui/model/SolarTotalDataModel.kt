/*
 * Pairs the total production and consumption values, each held as UiText.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText

data class SolarTotalDataModel(
    val totalProductionValue: UiText,
    val totalConsumptionValue: UiText,
)
