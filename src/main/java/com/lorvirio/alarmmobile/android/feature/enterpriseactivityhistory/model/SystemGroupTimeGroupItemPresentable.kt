/*
 * Groups system-group events between a start and end time, along with the time zone, unit,
 * customer and optional activity flags. As a data class, its equality covers all fields, including
 * the mutable event list.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import java.util.TimeZone

data class SystemGroupTimeGroupItemPresentable(
    val startTime: String,
    val endTime: String,
    val events: MutableList<SystemGroupEventHistoryItemPresentable>,
    private val timeZone: TimeZone,
    private val unitId: Int,
    val customerId: Int,
    private val activityFlags: ActivityFlags?,
    val formattedSecondaryTimeInterval: String?
) {

    companion object
}
