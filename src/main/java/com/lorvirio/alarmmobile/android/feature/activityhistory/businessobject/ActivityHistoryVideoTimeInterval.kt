/*
 * Gives a time window whose bounds come from the saved filter dates when a provider supplies them,
 * and otherwise from the initial values.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import java.util.Date

data class ActivityHistoryVideoTimeInterval(
    private val initialStartTime: Long = 0L,
    private val initialEndTime: Long = 0L,
    private val filtersProvider: SavedFiltersProvider? = null,
) {
    val startTime: Long
        get() {
            // Computed on every read, so filter changes show up without a new instance.
            return filtersProvider?.getStartDate()?.getTime() ?: initialStartTime
        }

    val endTime: Long
        get() {
            return filtersProvider?.getEndDate()?.getTime() ?: initialEndTime
        }
}
