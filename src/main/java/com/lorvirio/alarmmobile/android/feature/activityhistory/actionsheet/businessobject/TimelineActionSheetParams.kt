/*
 * Immutable holder grouping one event history item with its optional thumbnail URL, activity
 * flags, customer ID and time zone ID. As a data class it gets value equality and copy.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.util.images.ImageUrl

data class TimelineActionSheetParams(
    val eventItem: EventHistoryItemContract,
    val thumbnailUrl: ImageUrl?,
    val activityFlags: ActivityFlags,
    val customerId: Int,
    val timezoneId: String
)
