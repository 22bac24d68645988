/*
 * Immutable value holding the energy, power and volume unit strings together.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class UnitConfig(
    val energyUnit: String,
    val powerUnit: String,
    val volumeUnit: String,
)
