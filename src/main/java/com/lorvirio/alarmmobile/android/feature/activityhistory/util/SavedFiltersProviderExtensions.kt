/*
 * Extension functions on SavedFiltersProvider that report which activity history filters narrow
 * the results, how many of them are active, and whether daily summary items should appear.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.util

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.areFiltersSelected
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCheckedFiltersCount

fun SavedFiltersProvider.areCategorizedFiltersSelected(): Boolean =
    isDateRangeSet() ||
        showOnlyOpenEyeEvents == true ||
        filterEnhancementList?.areFiltersSelected() == true

/**
 * Each of the date range and the open-eye flag adds at most 1, and the enhancement list adds its
 * own checked count. For example, a set date range, the flag true and 2 checked enhancements give
 * 4.
 */
fun SavedFiltersProvider.getSelectedCategorizedFiltersCount(): Int =
    (if (isDateRangeSet()) 1 else 0) +
        (if (showOnlyOpenEyeEvents == true) 1 else 0) +
        (filterEnhancementList?.getCheckedFiltersCount() ?: 0)

fun SavedFiltersProvider.isDateRangeSet(): Boolean = dateRange != null

/**
 * A null list counts as all events; otherwise the list must contain 0.
 */
fun SavedFiltersProvider.isAllEventsFilterSelected(): Boolean =
    eventTypes?.contains(0) ?: true

fun SavedFiltersProvider.shouldShowDailySummaryItems(isDailySummary: Boolean) = if (isDailySummary) {
    // In daily summary mode, items show only with no date range, no enhancement filters, and a
    // quick filter that is unchecked or has id -1.
    !isDateRangeSet() && (filterEnhancementList?.areFiltersSelected() != true) &&
        (!checkedQuickFilter.isChecked || checkedQuickFilter.quickFilter.id == -1)
} else isAllEventsFilterSelected()
