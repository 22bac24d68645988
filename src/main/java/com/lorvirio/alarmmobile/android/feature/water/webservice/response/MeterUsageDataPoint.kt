/*
 * Stores one dated usage value with its timeframe average and issues for
 * MeterUsageDataPointPresentable; a default dateTime is the moment of construction.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import java.util.Date

data class MeterUsageDataPoint(
    override var dateTime: Date = Date(),
    override var usage: Int = -1,
    override var averageForTimeframe: Int = -1,
    override var issues: List<WaterIssueItem> = listOf()
) : MeterUsageDataPointPresentable
