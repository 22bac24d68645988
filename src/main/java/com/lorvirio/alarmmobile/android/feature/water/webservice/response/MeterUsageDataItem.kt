/*
 * Holds a timeframe's usage points with their axis maximum and average, both defaulting to -1.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

data class MeterUsageDataItem(
    var meterUsageTimeframe: Int = 0,
    var maxYAxisValue: Int = -1,
    var averageMeterUsage: Int = -1,
    var meterUsageDataPoints: List<MeterUsageDataPoint> = listOf()
)
