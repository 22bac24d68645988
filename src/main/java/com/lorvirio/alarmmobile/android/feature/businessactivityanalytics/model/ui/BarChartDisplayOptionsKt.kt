/*
 * Picks the display-options singleton that matches a couplings subtype, and JvmName sets the class
 * name seen from Java.
 */
@file:JvmName("BarChartDisplayOptionsKt")

package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

fun getBarChartDisplayOptions(barGraphCouplingsPresentable: BarGraphCouplingsPresentable?): BarChartDisplayOptions? {
    // A null argument or any other subtype falls to else and returns null.
    return when (barGraphCouplingsPresentable) {
        is ComparisonBarGraphCouplingsPresentable -> ComparisonBarChartDisplayOptions
        is ThresholdBarGraphCouplingsPresentable -> ThresholdBarChartDisplayOptions
        else -> null
    }
}
