/*
 * Carries page type, dashboard-card flag and optional x-axis end glyphs for the graph adapter.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarSessionDisplayModel(
    val isDashboardCard: Boolean,
    val pageType: Int,
    val xStartGlyph: Int?,
    val xEndGlyph: Int?
)
