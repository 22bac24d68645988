/*
 * Holds one usage point, built directly or copied from a MeterUsageDataPoint, with negative usage
 * and average clamped to zero.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem

import java.util.Date

data class MeterUsageDataPointPresentableImpl
(
    override val dateTime: Date,
    override var usage: Int,
    override var averageForTimeframe: Int,
    override val issues: List<WaterIssueItem>
) : MeterUsageDataPointPresentable
{
    constructor(dataPoint: MeterUsageDataPoint) : this(
        dataPoint.dateTime,
        dataPoint.usage,
        dataPoint.averageForTimeframe,
        dataPoint.issues
    )

    // Runs for both constructors, so a usage of -5 becomes 0 and 12 stays 12. The clamped fields
    // are var so they can be reassigned here.
    init
    {
        usage = usage.coerceAtLeast(0)
        averageForTimeframe = averageForTimeframe.coerceAtLeast(0)
    }
}
