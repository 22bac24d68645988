/*
 * Describes one meter usage point: its time, usage amount, average for the timeframe and attached
 * water issues.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem

import java.util.Date

interface MeterUsageDataPointPresentable {
    val dateTime: Date
    val usage: Int
    val averageForTimeframe: Int
    val issues: List<WaterIssueItem>
}
