/*
 * Holds the labels, optional end glyphs and points that a solar production graph is drawn from.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * The start and end top labels are UiText and may be resources; the other labels are plain
 * strings.
 */
data class SolarProductionGraphModel(
    val yLabel: String,
    val xStartTopLabel: UiText,
    val xStartBottomLabel: String,
    val xMidTopLabel: String,
    val xMidBottomLabel: String,
    val xEndTopLabel: UiText,
    val xEndBottomLabel: String,
    val xStartGlyph: Int?,
    val xEndGlyph: Int?,
    val graphPoints: List<SolarProductionGraphPoint>
)
