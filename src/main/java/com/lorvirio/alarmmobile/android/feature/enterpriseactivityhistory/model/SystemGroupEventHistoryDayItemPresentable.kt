/*
 * Holds one day of grouped system-group events: its time groups, date and header title.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model

import java.util.Date

data class SystemGroupEventHistoryDayItemPresentable(
    val timeGroups: List<SystemGroupTimeGroupItemPresentable>,
    val date: Date,
    val dateHeaderTitle: String
)
