/*
 * Bundles progress bar values. Numeric fields default to -1 and formattedValue to empty. Only
 * maxValue is read-only.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

data class AmbientProgressBarModel(
        var currentValue: Int = -1,
        val maxValue: Int = -1,
        var iconColorResId: Int = -1,
        var iconResId: Int = -1,
        var formattedValue: String = "")
