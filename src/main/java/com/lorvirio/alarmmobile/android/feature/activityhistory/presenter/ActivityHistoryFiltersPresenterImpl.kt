/*
 * Drives the plain activity history filter screen: it loads the event type filters, tracks the
 * user's checkbox edits and, on apply, saves changed event types and clears cached history.
 * Filters come from memory, the cached response or a client request answered through onUpdate, and
 * each path ends in showEventFilters. eventFilterChecked keeps the 'All events' entry (id 0) and
 * specific types from being checked together, and the clear button follows shouldEnableClearButton
 * after changes.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.TimeZone

class ActivityHistoryFiltersPresenterImpl(
        application: AlarmApplication,
        dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val isVideoScreen: Boolean = false,
        private val extraProperties: ActivityHistoryExtraProperties,
) : BaseFiltersPresenterImpl<ActivityHistoryFiltersView, ActivityHistoryClient>(
        application,
        msaManager,
        requestProcessor,
        dependencyProvider,
),
        ActivityHistoryFiltersPresenter {

    /**
     * Kept across onStart calls, so a non-empty list is shown as is instead of being rebuilt from
     * the cached response, which preserves unapplied edits.
     */
    private var eventFilterAdapterItems = ArrayList<EventFilterAdapterItem>()
    /**
     * Parsed once from the unit's time zone id; an id TimeZone does not recognize yields GMT.
     */
    private val unitTimeZone = TimeZone.getTimeZone(extraProperties.unitTimeZoneId)

    override fun onStart() {
        super.onStart()
        val response = mAlarmApplication.getCachedResponse(eventHistoryFiltersCacheHelper.provideCacheKey())
        // Sources are tried in order: the in-memory list, then the cached filters response, then a
        // network request whose answer arrives through onUpdate.
        if (eventFilterAdapterItems.isNotEmpty()) {
            showEventFilters()
        } else if (response != null) {
            handleEventHistoryFiltersResponse(response)
        } else {
            view?.showEventFiltersLoadingSpinner(true)
            client?.doGetEventHistoryFiltersRequest(extraProperties.customerId, isVideoScreen)
        }
    }

    override val timeZone: TimeZone
        get() = unitTimeZone

    override fun eventFilterChecked(position: Int) {
        // The argument is compared with each item's id; if nothing matches, no item toggles and
        // the final else branch runs.
        val item = eventFilterAdapterItems.firstOrNull { it.id == position }
        if (item != null) {
            item.checked = !item.checked
        }

        // If at least 1 other checkbox is checked after this click, untoggle the 'All events' checkbox.
        // If no other checkboxes are checked after this click, toggle the 'All events' checkbox.
        if (item?.checked == false) {
            // Example: ids [0, 5] with only 5 checked; clicking 5 unchecks it, this scan finds
            // nothing checked, and selectAllEventsFilter checks id 0 again.
            for (eventItem in eventFilterAdapterItems) {
                if (eventItem.checked) {
                    return // At least 1 other checkbox is still checked so don't check the 'All events' box.
                }
            }
            selectAllEventsFilter()
            return
        } else if (item?.id == 0) {
            // If 'All events' checkbox is checked, uncheck all other items.
            for (index in eventFilterAdapterItems.indices) {
                val eventItem = eventFilterAdapterItems[index]
                if (eventItem.checked) {
                    // Keeps id 0 checked and unchecks every other checked entry, refreshing each
                    // changed row by its list index.
                    eventItem.checked = (eventItem.id == 0)
                    view?.updateEventFilterItem(index)
                }
            }
        } else {
            // Any other item was checked, so uncheck 'All events'.
            for (index in eventFilterAdapterItems.indices) {
                val eventItem = eventFilterAdapterItems[index]
                // Unchecks each id-0 entry so 'All events' is not left checked next to a specific
                // type.
                if (eventItem.id == 0) {
                    eventItem.checked = false
                    view?.updateEventFilterItem(index)
                }
            }
        }

        view?.setClearButtonEnabled(shouldEnableClearButton())
    }

    override fun onApplyButtonClicked() {
        applyFilters()
    }

    private fun handleEventHistoryFiltersResponse(eventHistoryFiltersResponse: GetEventHistoryFiltersResponse) {
        val filterList = eventHistoryFiltersResponse.filterList
        // With a null or empty list nothing is rebuilt, so previously built items stay as they
        // were.
        if (filterList.isNullOrEmpty()) {
            return
        }
        var selectedFilters = HashSet<Int>()
        filtersProvider.eventTypes?.let {
            selectedFilters = it
        }

        // With no saved selection, 'All events' (id 0) is selected
        if (selectedFilters.isEmpty()) {
            selectedFilters.add(0)
        }

        // Cleared before refilling so a repeated response does not duplicate entries.
        eventFilterAdapterItems.clear()

        // Example: saved types {3, 7} check the entries whose eventFilterId is 3 or 7; with
        // nothing saved only the id-0 entry starts checked.
        filterList.forEach { filter ->
            eventFilterAdapterItems.add(
                    EventFilterAdapterItem(filter, selectedFilters.contains(filter.eventFilterId)),
            )
        }

        showEventFilters()
        view?.setClearButtonEnabled(shouldEnableClearButton())
    }

    private fun showEventFilters() {
        view?.let {
            it.showEventFiltersLoadingSpinner(false)
            it.initializeEventFilters(eventFilterAdapterItems)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Only the filters response is handled; any other response type is ignored.
        when (response) {
            is GetEventHistoryFiltersResponse -> handleEventHistoryFiltersResponse(response)
        }
    }

    protected fun applyFilters() {
        // Starts from the base class's time-frame check, so a change to either the time frame or
        // the event types counts.
        var filtersChanged = checkIfTimeframeChanged()

        val selectedEventFilter = eventFilterAdapterItems.filter { it.checked }
        val eventTypes = selectedEventFilter.map { it.id }.toHashSet()
        // Compared as sets, so order is irrelevant; with nothing saved yet, even the default {0}
        // differs from null and gets saved.
        if (eventTypes != filtersProvider.eventTypes) {
            filtersProvider.saveEventTypes(eventTypes)
            filtersChanged = true
        }

        // Cached history is cleared only when something changed; the screen closes either way.
        if (filtersChanged) {
            clearCacheOnFiltersChanged()
        }

        view?.finishFragment()
    }

    private fun selectAllEventsFilter() {
        // Unchecks the first id-0 entry and hands its list position to eventFilterChecked, so the
        // reset runs through the same toggle logic as a user click.
        for (index in eventFilterAdapterItems.indices) {
            val eventItem = eventFilterAdapterItems[index]
            if (eventItem.id == 0) {
                eventItem.checked = false
                eventFilterChecked(index)
                return
            }
        }
    }

    public override fun filtersChangedFromDifferentContext() {
        // Clears the cached event history, not the cached filters response, and closes the screen
        // without saving local edits.
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        view?.finishFragment()
    }

    /**
     * The cache helpers are wrapped in lazy, so the client reads them only when it first uses them
     * rather than at construction.
     */
    override fun createClient() = ActivityHistoryClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            lazy { eventHistoryCacheHelper },
            lazy { eventHistoryFiltersCacheHelper },
    )

    /**
     * This screen keeps no unapplied state to restore, so back navigation is left to the fragment.
     */
    override fun handleBackNavigationBehaviour(): Boolean = false

    override fun onClearButtonClicked() {
        // The time frame is reset first so that, when selectAllEventsFilter recomputes the clear
        // button, the default time frame is already in place.
        this.selectedTimeFrameFilter = TimeFrameFilterOptionEnum.RecentActivity
        view?.updateSelectedTimeFrameFilter(selectedTimeFrameFilter)
        selectAllEventsFilter()
    }

    /**
     * Returns false only when the time frame is RecentActivity and no entry other than id 0 is
     * checked, an empty list included; e.g. RecentActivity with id 5 checked returns true.
     */
    override fun shouldEnableClearButton(): Boolean {
        // Clear button is disabled if the user hasn't made any decisions on the filters
        // since the filters have already been set to the default state
        if (selectedTimeFrameFilter == TimeFrameFilterOptionEnum.RecentActivity) {
            // Clear button is disabled if the user only has 'All events' categories checked,
            // since that will already be selected by default.
            var hasNonAllEventsItemChecked = false
            if (eventFilterAdapterItems.isNotEmpty()) {
                for (eventItem in eventFilterAdapterItems) {
                    if (eventItem.checked && (eventItem.id != 0)) {
                        hasNonAllEventsItemChecked = true
                        break
                    }
                }
            }
            if (!hasNonAllEventsItemChecked) {
                return false
            }
        } else {
            // If the time frame is NOT 'Recent Activity', then it should enable the Clear Button
            // because the defaults have already been overwritten.
            return true
        }
        return true
    }
}
