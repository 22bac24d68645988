/*
 * Defines the stored activity-history filter state as one Java interface: each filter part has a
 * getter, and most parts also have a save method and a clear method. Callers save a part after the
 * user changes it and read it back when a screen rebuilds its filters. A clear method, or
 * clearAllActivityHistoryFilterPreferences, drops stored parts.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;

/**
 * Stored activity-history filter state. Most save methods have a matching clear method.
 * A Java interface: its one implementer overrides the getters as functions while Kotlin callers
 * read them as properties.
 */
public interface SavedFiltersProvider {

    boolean isTimelineAiSearchSummaryItemShown();

    void setIsTimelineAiSearchSummaryItemShown(boolean isShown);

    boolean getAllItemsExpanded();

    void setAllItemsExpanded(boolean allItemsExpanded);

    List<ActivityFilterCategoryPresentable> getFilterEnhancementList();

    HashSet<Integer> getEventTypes();

    /**
     * A kotlin.Pair, so Kotlin callers can destructure it into a start and an end date.
     */
    Pair<Date, Date> getDateRange();

    QuickFilterModel getCheckedQuickFilter();

    Date getStartDate();

    Date getEndDate();

    BusinessHourCategorizedFilterData getBusinessHourCategorizedFilterData();

    void clearIsTimelineAiSearchSummaryItemShown();

    /**
     * Takes a boolean and returns a boolean; only the implementer shows how the two relate.
     */
    boolean isDefaultFilterSelected(boolean isDefaultFilterSelected);

    void clearAllActivityHistoryFilterPreferences();

    void saveFilterEnhancementList(List<ActivityFilterCategoryPresentable> filterEnhancementList);

    void clearFilterEnhancementList();

    void clearEventTypes();

    void saveEventTypes(HashSet<Integer> checkedIds);

    void saveDateRange(Date startDate, Date endDate);

    void clearCheckedQuickFilter();

    void saveCheckedQuickFilter(QuickFilterModel quickFilterModel);

    void clearDateRange();

    void saveBusinessHourCategorizedFilterData(BusinessHourCategorizedFilterData businessHourCategorizedFilterData);

    HashSet<String> getContactIds();

    void clearBusinessHourCategorizedFilterData();

    /**
     * A boxed Boolean, so null can be passed here and can come back from getShowOnlyOpenEyeEvents.
     */
    void saveShowOnlyOpenEyeEvents(Boolean isShowOnlyOpenEyeEvents);

    void clearShowOnlyOpenEyeEvents();

    Boolean getShowOnlyOpenEyeEvents();

    List<Integer> getExcludedFilterIds();
}
