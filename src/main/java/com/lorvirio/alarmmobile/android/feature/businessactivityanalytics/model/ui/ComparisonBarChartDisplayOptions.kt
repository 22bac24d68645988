/*
 * Singleton options for comparison charts, fixing visibleBarsNumber at ten bars.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

object ComparisonBarChartDisplayOptions : BarChartDisplayOptions(visibleBarsNumber = 10)
