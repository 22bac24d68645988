/*
 * Holds the filters screen state and the quick filter model that editing starts from.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

data class CategorizedActivityFiltersData(
    val activityFiltersState: ActivityFiltersState = ActivityFiltersState.FILTERS,
    val initialEditQuickFilterModel: QuickFilterModel = QuickFilterModel()
)
