/*
 * Holds two display texts: empty-timeline message and event-loading error.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

data class ActivityHistoryStrings(
    val noEventItems: String,
    val errorLoadingEvents: String
)
