/*
 * Pairs a relative-time format with a count. The defaults mean less than a minute and zero units.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientTileDisplayTimeModel(
    val displayTimeFormat: AmbientTileDisplayTimeFormatEnum = AmbientTileDisplayTimeFormatEnum.LESS_THAN_A_MINUTE_AGO,
    val unitsOfTimePassed: Int = 0
)
