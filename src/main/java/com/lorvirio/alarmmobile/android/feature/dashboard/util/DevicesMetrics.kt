/*
 * Holds the span count that initDevicesMetrics computes from screen width.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

data class DevicesMetrics(val spanCount: Int)
