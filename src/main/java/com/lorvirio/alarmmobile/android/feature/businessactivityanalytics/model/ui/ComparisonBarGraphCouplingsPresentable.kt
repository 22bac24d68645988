/*
 * Bundles a comparison graph's data points with its accent color, title, roundUpToValue and
 * content description, and compares and hashes by all five.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

class ComparisonBarGraphCouplingsPresentable(
    override val dataPoints: List<ComparisonBarChartDataPointPresentable>,
    val accentColor: Int,
    val title: String,
    val roundUpToValue: Int,
    val chartContentDescription: String
) : BarGraphCouplingsPresentable(dataPoints = dataPoints) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComparisonBarGraphCouplingsPresentable) return false
        // List equality checks points pairwise in order through each point's equals, so the same
        // points in a different order make the two objects unequal.
        if (dataPoints != other.dataPoints) return false
        if (accentColor != other.accentColor) return false
        if (title != other.title) return false
        if (roundUpToValue != other.roundUpToValue) return false
        if (chartContentDescription != other.chartContentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // The list's hash combines its elements' hashes in order, which keeps hashing consistent
        // with the ordered comparison in equals.
        var result = dataPoints.hashCode()
        result = 31 * result + accentColor.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + roundUpToValue.hashCode()
        result = 31 * result + chartContentDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComparisonBarGraphCouplingsPresentable(dataPoints=$dataPoints, accentColor=$accentColor, title=$title, roundUpToValue=$roundUpToValue, chartContentDescription=$chartContentDescription)"
    }
}
