/*
 * Filter screen modes that ActivityFiltersFactory switches on to pick a fragment.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

enum class ActivityFiltersState {
    CATEGORIZED_FILTERS,
    CATEGORIZED_FILTERS_CREATE,
    CATEGORIZED_FILTERS_EDIT,
    FILTERS,
    CATEGORIZED_FILTERS_ENTERPRISE;
}
