/*
 * Supplies, for each activity history variant, the key names under which its filter state is saved
 * and the filter ids that variant leaves out. All three data objects fill in the same set of keys
 * with different strings, so the main, enterprise and video variants keep their saved state apart.
 * Code holding a variant reads its keys through these abstract properties and never needs to know
 * which variant it has.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

sealed class ActivityHistoryPreferencesDataSource{

    abstract val eventTypeKey: String
    abstract val filterEnhancementListKey: String
    abstract val checkedQuickFilterModelKey: String
    abstract val startTimeKey: String
    abstract val endTimeKey: String
    abstract val tabIdKey: String
    abstract val allExpandedKey: String
    /**
     * Filter ids this variant leaves out; an empty list excludes nothing.
     */
    abstract val excludedFilterIds: List<Int>
    abstract val businessHourCategorizedFilterDataKey: String
    abstract val showOnlyOpenEyeEventsKey: String
    /**
     * Holds a key string like its siblings, not a boolean value.
     */
    abstract val isTimelineAiSearchSummaryItemShown: String

    /**
     * Default variant, whose keys have no variant prefix; changing any string here reads from a
     * different key, so values saved under the old one are no longer found.
     */
    data object ActivityHistoryDataSourceMain : ActivityHistoryPreferencesDataSource(){
        override val eventTypeKey = "EVENT_TYPE_KEY"
        override val filterEnhancementListKey: String = "FILTER_ENHANCEMENT_LIST_KEY"
        override val checkedQuickFilterModelKey: String = "FILTER_ENHANCEMENT_QUICK_FILTER_MODEL_KEY"
        override val startTimeKey = "START_TIME_KEY"
        override val endTimeKey = "END_TIME_KEY"
        override val tabIdKey = "TAB_ID_KEY"
        override val allExpandedKey = "ALL_EXPANDED_ID_KEY"
        override val excludedFilterIds: List<Int> = emptyList()
        override val businessHourCategorizedFilterDataKey: String =
            "FILTER_ENHANCEMENT_BUSINESS_HOUR_CATEGORIZED_FILTER_DATA_KEY"
        override val showOnlyOpenEyeEventsKey = "SHOW_ONLY_OPEN_EYE_EVENTS_KEY"
        override val isTimelineAiSearchSummaryItemShown = "IS_TIMELINE_AI_SEARCH_SUMMARY_ITEM_SHOWN_KEY"
    }

    /**
     * Enterprise variant: the same key set as main with an ENTERPRISE_ prefix, and no excluded
     * filter ids.
     */
    data object ActivityHistoryDataSourceEnterprise : ActivityHistoryPreferencesDataSource(){
        override val eventTypeKey = "ENTERPRISE_EVENT_TYPE_KEY"
        override val filterEnhancementListKey = "ENTERPRISE_FILTER_ENHANCEMENT_LIST_KEY"
        override val checkedQuickFilterModelKey: String = "ENTERPRISE_FILTER_ENHANCEMENT_QUICK_FILTER_MODEL_KEY"
        override val startTimeKey = "ENTERPRISE_START_TIME_KEY"
        override val endTimeKey = "ENTERPRISE_END_TIME_KEY"
        override val tabIdKey = "ENTERPRISE_TAB_ID_KEY"
        override val allExpandedKey = "ENTERPRISE_ALL_EXPANDED_ID_KEY"
        override val excludedFilterIds: List<Int> = emptyList()
        /**
         * Leaves out the FILTER_ENHANCEMENT_ part found in the matching main key, so these strings
         * are not simply prefixed copies of the main ones.
         */
        override val businessHourCategorizedFilterDataKey: String =
            "ENTERPRISE_BUSINESS_HOUR_CATEGORIZED_FILTER_DATA_KEY"
        override val showOnlyOpenEyeEventsKey = "ENTERPRISE_SHOW_ONLY_OPEN_EYE_EVENTS_KEY"
        override val isTimelineAiSearchSummaryItemShown: String =
            "ENTERPRISE_IS_TIMELINE_AI_SEARCH_SUMMARY_ITEM_SHOWN_KEY"
    }

    /**
     * Data source for video activity history
     */
    data object ActivityHistoryDataSourceVideo : ActivityHistoryPreferencesDataSource() {
        /**
         * The VIDEO_ prefix keeps video filter state separate from the main and enterprise state.
         */
        override val eventTypeKey = "VIDEO_EVENT_TYPE_KEY"
        override val filterEnhancementListKey: String = "VIDEO_FILTER_ENHANCEMENT_LIST_KEY"
        override val checkedQuickFilterModelKey: String = "VIDEO_FILTER_ENHANCEMENT_QUICK_FILTER_MODEL_KEY"
        override val startTimeKey = "VIDEO_START_TIME_KEY"
        override val endTimeKey = "VIDEO_END_TIME_KEY"
        override val tabIdKey = "VIDEO_TAB_ID_KEY"
        override val allExpandedKey = "VIDEO_ALL_EXPANDED_ID_KEY"
        /**
         * The only non-empty exclusion list among the three variants.
         */
        override val excludedFilterIds: List<Int> =
            listOf(
                0,
                5,
                6,
                13,
                48
            )
        override val businessHourCategorizedFilterDataKey: String =
            "VIDEO_BUSINESS_HOUR_CATEGORIZED_FILTER_DATA_KEY"
        override val showOnlyOpenEyeEventsKey = "VIDEO_SHOW_ONLY_OPEN_EYE_EVENTS_KEY"
        override val isTimelineAiSearchSummaryItemShown: String =
            "VIDEO_IS_TIMELINE_AI_SEARCH_SUMMARY_ITEM_SHOWN_KEY"
    }
}
