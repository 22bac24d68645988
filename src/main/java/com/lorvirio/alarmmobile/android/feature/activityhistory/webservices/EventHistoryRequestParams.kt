/*
 * Holds the inputs for one event-history query as a data class with value equality and copy():
 * customer, date range, type, user and category filters, request source, ordering, paging id and
 * video-clip options.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import java.util.Date
import java.util.HashSet

data class EventHistoryRequestParams(
    val customerId: Int,
    val startDate: Date,
    val endDate: Date,
    val eventTypeFilters: HashSet<Int>,
    val userFilters: HashSet<String>,
    val eventRequestSource: EventRequestSourceEnum,
    val includeFlags: Boolean,
    val orderByOldestFirst: Boolean,
    val lastEventId: Long?,
    val videoDeviceId: Int,
    val hideOtherVideoClips: Boolean,
    val categoryFilters: List<CategoryFilterItem>,
    val showOnlyOpenEyeEvents: Boolean?
)
