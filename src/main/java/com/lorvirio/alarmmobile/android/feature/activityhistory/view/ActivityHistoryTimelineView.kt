package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.AlarmRecapHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView

/**
 * Timeline screen contract. It also extends AiSearchView, so any implementation has to handle the
 * AI search callbacks as well. Quick filter lists are typed List<QuickFilterModel?>, so
 * implementations must accept null entries in setQuickFilterItems and scrollToChip. scrollToChip
 * receives the list together with the position, so the position is read against that list, not
 * against whatever the bar showed earlier. The bar animations come as an up/down pair, and so do
 * the add/remove scroll and touch listener calls. showActionSheet has the same signature as in
 * ActivityHistoryView, so one presenter call shape works for both screens.
 */
interface ActivityHistoryTimelineView : BaseActivityHistoryTimelineView<ActivityHistoryTimelinePresenter,
        ActivityHistoryTimelineView>, AiSearchView {
    /**
     * Hide the video filter button
     */
    fun hideVideoFilterButton()

    /**
     * Show the video filter button with the given number
     *
     * @param eventCount The number to show on the button
     */
    fun showVideoFilterButton(eventCount: Int)

    /**
     * Show the create quick filter bar
     */
    fun showCreateQuickFilterBarView()

    /**
     * Show the quick filter list bar
     */
    fun showQuickFilterListBarView()

    /**
     * Show the categorized filters screen
     */
    fun showActivityHistoryCategorizedFiltersFragment()

    /**
     * Show the screen to manage quick filters
     */
    fun showManageQuickFiltersFragment()

    /**
     * Open the given create quick filter model
     *
     * @param model The create quick filter model to open
     */
    fun openCreateQuickFilterView(model: CreateQuickFilterModel)

    /**
     * Set the quick filter items
     *
     * @param quickFilterList The list of quick filters to add
     */
    fun setQuickFilterItems(quickFilterList: List<QuickFilterModel?>)

    /**
     * Scroll to and select quick filter chip
     *
     * @param position        The position of the quick filter chip to select
     * @param quickFilterList The list of quick filters
     */
    fun scrollToChip(position: Int, quickFilterList: List<QuickFilterModel?>)

    /**
     * Scroll recycler at position
     *
     * @param position The position to scroll to
     */
    fun scrollRecyclerToPosition(position: Int)

    /**
     * Setup all actions for the use of the quick filters bar.
     */
    fun setupQuickFiltersBar()

    /**
     * Process pending fragment results
     */
    fun processFragmentResults()


    /**
     * Tells the view that categorized filters have been applied.
     *
     * @param appliedFiltersCount        The number of applied categorized filters
     * @param isAiSearchSummaryAvailable Whether an AI search summary is available
     */
    fun onFilterApplied(appliedFiltersCount: Int, isAiSearchSummaryAvailable: Boolean)

    /**
     * Method which will tell the view to animate the quick filter bar to the selected position.
     * The quick filter bar will hide when the RecyclerView scrolls down, and
     * will reappear when the RecyclerView scrolls up
     */
    fun animateQuickFiltersBarUp()

    /**
     * Method which will tell the view to animate the quick filter bar down to 0. The filter bar
     * will hide when the RecyclerView scrolls down, and return to it's selected display position
     * when scrolling back up
     */
    fun animateQuickFiltersBarDown()

    /**
     * Add scroll and touch listeners to the recycler view
     */
    fun addScrollAndTouchListeners()

    /**
     * Remove scroll and touch listeners from the recycler view
     */
    fun removeScrollAndTouchListeners()

    /**
     * Hide the quick filters bar
     */
    fun hideQuickFiltersBar()

    /**
     * Init daily summary helper
     *
     * @param helper The daily summary helper to apply to widget
     */
    fun initDailySummaryHelper(helper: ActivityDailySummaryHelper)

    /**
     * Called when the timeline history events have been loaded
     *
     * @param dayItems The loaded day items
     */
    fun onTimelineHistoryEventsLoaded(dayItems: List<EventHistoryDayItemPresentable>)

    /**
     * Called when additional timeline history events have been loaded
     *
     * @param dayItems The additional day items
     */
    fun onTimelineHistoryAdditionalEventsLoaded(dayItems: List<EventHistoryDayItemPresentable>)

    /**
     * Called when a timeline history event is clicked
     *
     * @param item The clicked event
     */
    fun onTimelineHistoryEventClicked(item: EventHistoryItemPresentable)

    /**
     * Shows the action sheet fragment
     *
     * @param params         The data to use to initialize the fields of the action sheet
     */
    fun showActionSheet(params: TimelineActionSheetParams)

    /**
     * Shows alarm recap action sheet fragment
     *
     * @param params          Alarm action sheet fragment params
     * @param helper          Action sheet fragment helper
     */
    fun showAlarmRecapActionSheet(params: GetAlarmRecapInfoResponse, helper: AlarmRecapHelper)
}
