/*
 * Pairs one date with its time groups and an optional activity bar value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import java.util.Date

data class EventHistoryDayItemPresentable(
    val date: Date,
    val timeGroups: List<TimeGroupItemPresentable>,
    val activityBar: Int?
)
