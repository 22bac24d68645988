/*
 * Pairs a device id with its usage series, defaulting to -1 and an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

data class MeterDataModelItem(
    var deviceId: Int = -1,
    var meterUsageData: List<MeterUsageDataItem> = listOf()
)
