package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import java.util.Date

/**
 * Start and end of one timeline interval. Timeline items compare and hash it by value.
 */
data class EventGroupDates(val startDate: Date, val endDate: Date)
