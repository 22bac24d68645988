/*
 * Groups a list of event history items under one start and end time value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

data class TimeGroupItemPresentable(
    val startTime: Long,
    val endTime: Long,
    val events: List<EventHistoryItemPresentable>,
)
