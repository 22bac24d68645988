package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import java.util.Date

/**
 * Stored activity-history filter state. Most save methods have a matching clear method.
 */
interface SavedFiltersProvider {

    val isTimelineAiSearchSummaryItemShown: Boolean

    fun setIsTimelineAiSearchSummaryItemShown(isShown: Boolean)

    var allItemsExpanded: Boolean

    val filterEnhancementList: List<ActivityFilterCategoryPresentable>

    val eventTypes: HashSet<Int>

    /**
     * Null when no range is saved. startDate and endDate are exposed separately.
     */
    val dateRange: Pair<Date, Date>?

    val checkedQuickFilter: QuickFilterModel?

    val startDate: Date?

    val endDate: Date?

    val businessHourCategorizedFilterData: BusinessHourCategorizedFilterData?

    fun clearIsTimelineAiSearchSummaryItemShown()

    fun isDefaultFilterSelected(isDefaultFilterSelected: Boolean): Boolean

    fun clearAllActivityHistoryFilterPreferences()

    fun saveFilterEnhancementList(filterEnhancementList: List<ActivityFilterCategoryPresentable>)

    fun clearFilterEnhancementList()

    fun clearEventTypes()

    fun saveEventTypes(checkedIds: HashSet<Int>)

    fun saveDateRange(startDate: Date, endDate: Date)

    fun clearCheckedQuickFilter()

    fun saveCheckedQuickFilter(quickFilterModel: QuickFilterModel)

    fun clearDateRange()

    fun saveBusinessHourCategorizedFilterData(businessHourCategorizedFilterData: BusinessHourCategorizedFilterData)

    val contactIds: HashSet<String>

    fun clearBusinessHourCategorizedFilterData()

    /**
     * Accepts null, so this state has three values: true, false or unset.
     */
    fun saveShowOnlyOpenEyeEvents(isShowOnlyOpenEyeEvents: Boolean?)

    fun clearShowOnlyOpenEyeEvents()
    val showOnlyOpenEyeEvents: Boolean?
    val excludedFilterIds: MutableList<Int>
}
