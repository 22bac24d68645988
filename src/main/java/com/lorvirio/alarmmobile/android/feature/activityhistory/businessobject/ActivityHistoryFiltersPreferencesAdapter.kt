/*
 * Persists the activity history filter choices in a private SharedPreferences file and keeps an
 * in-memory copy of each one. Every cached value has a field and a matching Loaded flag. Getters
 * parse the stored value only on first use, while save and clear methods write or remove the key
 * and then mark the cache loaded, so later reads use the field. The data source given to the
 * constructor supplies every key name, and the companion factories pick the video or enterprise
 * variant. A checked quick filter and the enhancement list replace each other, and a checked quick
 * filter overrides the saved date range.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.content.Context
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.util.GsonWrapper
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Reads and writes go through the BasePreferencesAdapter helpers. All instances share one
 * preferences file named by KEY_PREFIX, whatever the data source.
 */
class ActivityHistoryFiltersPreferencesAdapter constructor(context: Context, private val dataSource: ActivityHistoryPreferencesDataSource) : BasePreferencesAdapter(context.getSharedPreferences(KEY_PREFIX, Context.MODE_PRIVATE)), SavedFiltersProvider {

    /**
     * Null means no range is saved. A pair may hold one null side when only one of the two dates
     * was stored.
     */
    private var dateRangeFilter: Pair<Date?, Date?>? = null
    private var dateRangeFilterLoaded = false
    private var eventTypeFilters: HashSet<Int>? = null
    private var eventTypeFiltersLoaded = false
    private var filterEnhancementList: List<ActivityFilterCategoryPresentable>? = null
    private var filterEnhancementListLoaded = false
    private var businessHourCategorizedFilterData: BusinessHourCategorizedFilterData? = null
    private var businessHourCategorizedFilterDataLoaded = false
    private var showOnlyOpenEyeEvents: Boolean? = null
    private var showOnlyOpenEyeEventsLoaded = false
    private var tabId = 0
    private var tabIdLoaded = false
    private var allItemsExpanded = false
    private var allItemsExpandedLoaded = false
    /**
     * Cached quick filter. It only affects the date getters while its isChecked is true.
     */
    private var checkedQuickFilterModel: QuickFilterModel? = null
    private var checkedQuickFilterModelLoaded = false
    private var isTimelineAiSearchSummaryItemShown: Boolean? = null
    private var isTimelineAiSearchSummaryItemShownLoaded = false

    constructor(context: Context) : this(context, ActivityHistoryPreferencesDataSource.ActivityHistoryDataSourceMain)

    /**
     * Writes both bounds as epoch millis, then caches the pair so getDateRange skips storage.
     */
    @Synchronized
    override fun saveDateRange(startDate: Date, endDate: Date) {
        putDate(dataSource.startTimeKey, startDate)
        putDate(dataSource.endTimeKey, endDate)
        val dates = Pair(startDate, endDate)
        dateRangeFilter = dates
        dateRangeFilterLoaded = true
    }

    @Synchronized
    override fun clearDateRange() {
        remove(dataSource.startTimeKey)
        remove(dataSource.endTimeKey)
        dateRangeFilter = null
        dateRangeFilterLoaded = true
    }

    /**
     * A checked quick filter wins over any saved range. With daysBack 7, the start comes from
     * BaseDateUtils.getDateFromDaysBack(7) and getEndDate returns the current UTC time. Otherwise
     * the saved range start is returned, or null.
     */
    @Synchronized
    override fun getStartDate(): Date? {
        val checkedQuickFilterModel = this.checkedQuickFilterModel?.takeIf { it.isChecked }
        if (checkedQuickFilterModel != null) {
            return BaseDateUtils.getDateFromDaysBack(checkedQuickFilterModel.quickFilter.daysBack)
        }
        return dateRange?.first
    }

    /**
     * Mirrors getStartDate, so a checked quick filter always ends now.
     */
    @Synchronized
    override fun getEndDate(): Date? {
        val checkedQuickFilterModel = this.checkedQuickFilterModel?.takeIf { it.isChecked }
        if (checkedQuickFilterModel != null) {
            return BaseDateUtils.getCurrentTimeUtc()
        }
        return dateRange?.second
    }

    @Synchronized
    override fun getDateRange(): Pair<Date?, Date?>? {
        // Runs on the first call only. A missing key reads as -1, which getDate turns into null,
        // so the cached value is null only when both bounds are absent.
        if (!dateRangeFilterLoaded) {
            val startDate = getDate(dataSource.startTimeKey)
            val endDate = getDate(dataSource.endTimeKey)
            dateRangeFilter = if (startDate == null && endDate == null) null else Pair(startDate, endDate)
            dateRangeFilterLoaded = true
        }
        return dateRangeFilter
    }

    @Synchronized
    override fun saveEventTypes(eventTypes: HashSet<Int>) {
        // The set is stored as a JSON array and read back in getEventTypes through a TypeToken for
        // HashSet<Int>.
        putString(dataSource.eventTypeKey, GsonWrapper.gson.toJson(eventTypes))
        eventTypeFilters = eventTypes
        eventTypeFiltersLoaded = true
    }

    @Synchronized
    override fun getEventTypes(): HashSet<Int>? {
        if (!eventTypeFiltersLoaded) {
            eventTypeFilters = GsonWrapper.gson.fromJson(getString(dataSource.eventTypeKey, ""), object : TypeToken<HashSet<Int>>() {

            }.type)
            eventTypeFiltersLoaded = true
        }
        return eventTypeFilters
    }

    @Synchronized
    override fun clearEventTypes() {
        remove(dataSource.eventTypeKey)
        eventTypeFilters = null
        eventTypeFiltersLoaded = true
    }

    /**
     * Saving an enhancement list clears the checked quick filter, so the two are not kept active
     * together.
     */
    override fun saveFilterEnhancementList(filters: List<ActivityFilterCategoryPresentable>) {
        putString(dataSource.filterEnhancementListKey, GsonWrapper.gson.toJson(filters))
        filterEnhancementList = filters
        filterEnhancementListLoaded = true
        clearCheckedQuickFilter()
    }

    override fun getFilterEnhancementList(): List<ActivityFilterCategoryPresentable>? {
        if (!filterEnhancementListLoaded) {
            filterEnhancementList = GsonWrapper.gson.fromJson(getString(dataSource.filterEnhancementListKey, ""), object : TypeToken<List<ActivityFilterCategoryPresentable>>() {

            }.type)
            filterEnhancementListLoaded = true
        }
        return filterEnhancementList
    }

    /**
     * Does not touch the quick filter, so saveCheckedQuickFilter can call it without undoing its
     * own save.
     */
    override fun clearFilterEnhancementList() {
        remove(dataSource.filterEnhancementListKey)
        filterEnhancementList = null
        filterEnhancementListLoaded = true
    }

    @Synchronized
    fun clearTabId() {
        remove(dataSource.tabIdKey)
        tabId = 0
        tabIdLoaded = true
    }

    @Synchronized
    override fun getAllItemsExpanded(): Boolean {
        if (!allItemsExpandedLoaded) {
            allItemsExpanded = getBoolean(dataSource.allExpandedKey, false)
            allItemsExpandedLoaded = true
        }
        return allItemsExpanded
    }

    @Synchronized
    override fun setAllItemsExpanded(allItemsExpanded: Boolean) {
        putBoolean(dataSource.allExpandedKey, allItemsExpanded)
        this.allItemsExpanded = allItemsExpanded
        allItemsExpandedLoaded = true
    }

    @Synchronized
    fun clearAllItemsExpanded() {
        remove(dataSource.allExpandedKey)
        allItemsExpanded = false
        allItemsExpandedLoaded = true
    }

    @Synchronized
    override fun getExcludedFilterIds(): List<Int> {
        return dataSource.excludedFilterIds
    }

    /**
     * Takes contactIds from the enhancement list, loading that list from storage on the first
     * call.
     */
    override fun getContactIds(): HashSet<String> {
        return getFilterEnhancementList().contactIds
    }

    /**
     * When nothing parses from storage, an unchecked model around a default QuickFilter is
     * returned. Callers never get null here, even though the type allows it.
     */
    override fun getCheckedQuickFilter(): QuickFilterModel? {
        if (!checkedQuickFilterModelLoaded) {
            checkedQuickFilterModel = GsonWrapper.gson
                .fromJson(getString(dataSource.checkedQuickFilterModelKey, ""), object : TypeToken<QuickFilterModel>() {
                    // No code necessary
                }.type)
            checkedQuickFilterModelLoaded = true
        }
        return checkedQuickFilterModel ?: QuickFilterModel(QuickFilter(), false)
    }

    /**
     * Works the reverse of saveFilterEnhancementList: the enhancement list and the open-eye flag
     * are dropped in favour of the quick filter.
     */
    override fun saveCheckedQuickFilter(quickFilterModel: QuickFilterModel) {
        putString(dataSource.checkedQuickFilterModelKey, GsonWrapper.gson.toJson(quickFilterModel))
        checkedQuickFilterModel = quickFilterModel
        checkedQuickFilterModelLoaded = true
        clearFilterEnhancementList()
        clearShowOnlyOpenEyeEvents()
    }

    override fun clearCheckedQuickFilter() {
        remove(dataSource.checkedQuickFilterModelKey)
        checkedQuickFilterModel = null
        checkedQuickFilterModelLoaded = true
    }

    /**
     * Null dates are skipped, leaving any earlier stored value in place.
     */
    private fun putDate(key: String, date: Date?) {
        date?.run {
            putLong(key, date.time)
        }
    }

    /**
     * A value of -1 marks a missing key. Any negative stored value, such as a pre-1970 date, also
     * reads as null.
     */
    private fun getDate(key: String): Date? {
        val dateInMillis = getLong(key, -1L)
        return if (dateInMillis < 0) {
            null
        } else {
            Date().apply { time = dateInMillis }
        }
    }

    /**
     * The enhancement list, open-eye flag and quick filter are cleared only when the matching
     * feature toggles in Utils are on. Business-hour data and the AI summary flag are left as
     * stored.
     */
    override fun clearAllActivityHistoryFilterPreferences() {
        clearDateRange()
        clearEventTypes()
        if (Utils.isActivityFiltersV2Enabled()) {
            clearFilterEnhancementList()
            clearShowOnlyOpenEyeEvents()
            if (Utils.isShowActivityQuickFilters()) {
                clearCheckedQuickFilter()
            }
        }
        clearTabId()
        clearAllItemsExpanded()
    }

    override fun getBusinessHourCategorizedFilterData(): BusinessHourCategorizedFilterData? {
        if (!businessHourCategorizedFilterDataLoaded) {
            businessHourCategorizedFilterData =
                GsonWrapper.gson.fromJson(getString(dataSource.businessHourCategorizedFilterDataKey, ""), object : TypeToken<BusinessHourCategorizedFilterData>() {
                    // No code necessary
                }.type)
            businessHourCategorizedFilterDataLoaded = true
        }
        return businessHourCategorizedFilterData
    }

    override fun saveBusinessHourCategorizedFilterData(businessHourCategorizedFilterData: BusinessHourCategorizedFilterData) {
        putString(dataSource.businessHourCategorizedFilterDataKey, GsonWrapper.gson.toJson(businessHourCategorizedFilterData))
        this.businessHourCategorizedFilterData = businessHourCategorizedFilterData
        businessHourCategorizedFilterDataLoaded = true
    }

    override fun clearBusinessHourCategorizedFilterData() {
        remove(dataSource.businessHourCategorizedFilterDataKey)
        businessHourCategorizedFilterData = null
        businessHourCategorizedFilterDataLoaded = true
    }

    /**
     * The key is checked before the cache. After clearShowOnlyOpenEyeEvents this returns null,
     * even though the cached field holds false.
     */
    override fun getShowOnlyOpenEyeEvents(): Boolean? {
        if (!contains(dataSource.showOnlyOpenEyeEventsKey)) {
            return null
        }
        if (!showOnlyOpenEyeEventsLoaded) {
            showOnlyOpenEyeEvents = getBoolean(dataSource.showOnlyOpenEyeEventsKey, false)
            showOnlyOpenEyeEventsLoaded = true
        }
        return showOnlyOpenEyeEvents
    }

    /**
     * Passing null writes nothing to storage but still caches null. A previously stored key stays,
     * yet this instance keeps answering from the cached null.
     */
    override fun saveShowOnlyOpenEyeEvents(showOnlyOpenEyeEvents: Boolean?) {
        if (showOnlyOpenEyeEvents != null) {
            putBoolean(dataSource.showOnlyOpenEyeEventsKey, showOnlyOpenEyeEvents)
        }
        this.showOnlyOpenEyeEvents = showOnlyOpenEyeEvents
        showOnlyOpenEyeEventsLoaded = true
    }

    override fun clearShowOnlyOpenEyeEvents() {
        remove(dataSource.showOnlyOpenEyeEventsKey)
        showOnlyOpenEyeEvents = false
        showOnlyOpenEyeEventsLoaded = true
    }

    /**
     * Categorized mode or filters v2 delegate to the categorized check. Otherwise the default is
     * event types that are absent or contain 0, with no start or end date. A checked quick filter
     * also counts as having dates here.
     */
    override fun isDefaultFilterSelected(isCategorized: Boolean): Boolean {
        return if (isCategorized || Utils.isActivityFiltersV2Enabled()) {
            isDefaultCategorizedFiltersValuesSelected(this)
        } else {
            (eventTypes?.contains(0) != false
                    && startDate == null
                    && endDate == null)
        }
    }

    /**
     * A missing key means the item has not been shown.
     */
    override fun isTimelineAiSearchSummaryItemShown(): Boolean {
        if (!contains(dataSource.isTimelineAiSearchSummaryItemShown)) {
            return false
        }
        if (!isTimelineAiSearchSummaryItemShownLoaded) {
            isTimelineAiSearchSummaryItemShown = getBoolean(dataSource.isTimelineAiSearchSummaryItemShown, false)
            isTimelineAiSearchSummaryItemShownLoaded = true
        }
        return isTimelineAiSearchSummaryItemShown ?: false
    }

    override fun setIsTimelineAiSearchSummaryItemShown(isTimelineAiSearchSummaryItemShown: Boolean) {
        putBoolean(dataSource.isTimelineAiSearchSummaryItemShown, isTimelineAiSearchSummaryItemShown)
        isTimelineAiSearchSummaryItemShown.also { this.isTimelineAiSearchSummaryItemShown = it }
        isTimelineAiSearchSummaryItemShownLoaded = true
    }

    override fun clearIsTimelineAiSearchSummaryItemShown() {
        remove(dataSource.isTimelineAiSearchSummaryItemShown)
        isTimelineAiSearchSummaryItemShown = null
        isTimelineAiSearchSummaryItemShownLoaded = true
    }

    /**
     * Default means: no saved date range (the quick filter is not considered here), no selected
     * enhancement filters, no business-hour data, the video category in its default state if one
     * exists, and an open-eye flag that is not true. Example: a list whose only video category has
     * isHideOtherVideoClips true is not default.
     */
    private fun isDefaultCategorizedFiltersValuesSelected(provider: SavedFiltersProvider): Boolean {
        val filterEnhancementList = provider.filterEnhancementList ?: emptyList()
        return provider.getDateRange() == null &&
                !filterEnhancementList.areFiltersSelected() &&
                provider.getBusinessHourCategorizedFilterData() == null &&
                (if (isVideoCategoryAvailable(filterEnhancementList)) hasVideoCategoryDefaultFilterState(filterEnhancementList) else true) &&
                provider.showOnlyOpenEyeEvents != true
    }

    /**
     * Returns true as soon as any video category does not hide other clips. With several video
     * categories, one in the default state is enough.
     */
    private fun hasVideoCategoryDefaultFilterState(categories: List<ActivityFilterCategoryPresentable>): Boolean {
        for (category in categories) {
            if (category.isVideoCategory() && category.isHideOtherVideoClips.not()) {
                return true
            }
        }
        return false
    }

    private fun isVideoCategoryAvailable(categories: List<ActivityFilterCategoryPresentable>): Boolean {
        for (category in categories) {
            if (category.isVideoCategory()) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val KEY_PREFIX = "ACTIVITY_HISTORY_FILTER_PREFERENCES_KEY"

        /**
         * Uses the same file as the main instance, but the keys come from the video data source.
         */
        fun getVideoFiltersInstance(context: Context): ActivityHistoryFiltersPreferencesAdapter {
            return ActivityHistoryFiltersPreferencesAdapter(context, ActivityHistoryPreferencesDataSource.ActivityHistoryDataSourceVideo)
        }

        fun getEnterpriseFiltersInstance(context: Context): ActivityHistoryFiltersPreferencesAdapter {
            return ActivityHistoryFiltersPreferencesAdapter(context, ActivityHistoryPreferencesDataSource.ActivityHistoryDataSourceEnterprise)
        }
    }
}
