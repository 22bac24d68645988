/*
 * Wraps one recap summary item with flags marking whether it is the list's first or last row.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmRecapSummaryItem

data class AlarmRecapSummaryAdapterItem(
    val summaryItem: AlarmRecapSummaryItem,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
)
