/*
 * Holds one shared options instance per timeframe, looked up by timeframe value; an unknown key
 * returns null from the map.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

object WaterUsageTimeframeCollection {
    // Keyed by timeframe value: 0 hourly, 10 daily, 20 monthly
    val options: Map<Int, WaterUsageTimeframeOptions> = mapOf(
        0 to HourlyWaterUsageTimeframeOptions(),
        10 to DailyWaterUsageTimeframeOptions(),
        20 to MonthlyWaterUsageTimeframeOptions()
    )
}
