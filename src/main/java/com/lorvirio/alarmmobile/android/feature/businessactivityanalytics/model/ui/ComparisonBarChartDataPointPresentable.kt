/*
 * One bar point in a comparison chart, carrying a current and a historical value for a time frame
 * together with their labels, and compared by all six properties.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

class ComparisonBarChartDataPointPresentable(
    override val timeFrameStart: Long,
    val data: Int?,
    val historicalData: Int?,
    val historicalDataTitle: String,
    val timeInterval: String?,
    val timeIntervalContentDescription: String
) : BarChartDataPointPresentable(
    timeFrameStart = timeFrameStart,
    data = data,
    timeInterval = timeInterval
) {
    /**
     * Compares this class's public data and timeInterval, not the base's private properties of the
     * same names. Nullable fields use Kotlin's null-safe !=, so two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComparisonBarChartDataPointPresentable) return false
        if (timeFrameStart != other.timeFrameStart) return false
        if (data != other.data) return false
        if (historicalData != other.historicalData) return false
        if (historicalDataTitle != other.historicalDataTitle) return false
        if (timeInterval != other.timeInterval) return false
        if (timeIntervalContentDescription != other.timeIntervalContentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeFrameStart.hashCode()
        // A null value adds 0. For example, with timeFrameStart 5, whose Long hash is 5, and null
        // data, the result after this line is 31 * 5 + 0 = 155.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (historicalData?.hashCode() ?: 0)
        result = 31 * result + historicalDataTitle.hashCode()
        result = 31 * result + (timeInterval?.hashCode() ?: 0)
        result = 31 * result + timeIntervalContentDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComparisonBarChartDataPointPresentable(timeFrameStart=$timeFrameStart, data=$data, historicalData=$historicalData, historicalDataTitle=$historicalDataTitle, timeInterval=$timeInterval, timeIntervalContentDescription=$timeIntervalContentDescription)"
    }
}
