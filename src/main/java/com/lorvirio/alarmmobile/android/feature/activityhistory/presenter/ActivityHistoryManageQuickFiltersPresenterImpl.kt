/*
 * Loads, reorders, deletes and opens for editing the user's quick filters, with adapterItems as
 * the in-memory list the view shows. onResume either redraws adapterItems from memory, when a
 * QuickFilterListResponse is cached, or requests the list. Both the load and the reorder requests
 * end in handleQuickFilterListResponse, which rebuilds adapterItems and pushes it to the view. The
 * reorder and save menu actions flip isReorderMode, and switchViewState copies it onto every item.
 * Requests run in the presenter scope through the client built in createClient, while a delete
 * only logs its result and leaves adapterItems as it is.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterItemMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryManageQuickFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class ActivityHistoryManageQuickFiltersPresenterImpl(
    application: AlarmApplication,
    private val dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AlarmPresenterImpl<ActivityHistoryManageQuickFiltersView, ActivityHistoryCategorizedFiltersClient>(
        application, msaManager, requestProcessor
    ), ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView> {

    /**
     * These helpers come from dependencyProvider only on first use; createClient passes them on as
     * lazy wrappers so the client doesn't force them early.
     */
    private val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy {
        dependencyProvider.provideEventHistoryCacheHelper()
    }
    private val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy {
        dependencyProvider.provideEventHistoryFiltersCacheHelper()
    }
    private val filtersProvider: SavedFiltersProvider by lazy {
        dependencyProvider.provideFiltersPreferencesAdapter()
    }

    override fun createClient(): ActivityHistoryCategorizedFiltersClientImpl {
        return ActivityHistoryCategorizedFiltersClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            lazy { eventHistoryCacheHelper },
            lazy { eventHistoryFiltersCacheHelper }
        )
    }

    /**
     * Drag-reorder state; initOptionMenu and switchViewState use it to pick which menu items show.
     */
    private var isReorderMode = false
    /**
     * Replaced by onItemsChanged after drags and by handleQuickFilterListResponse after each
     * server response; its order is what a save sends.
     */
    private var adapterItems: MutableList<QuickFilterModel> = mutableListOf()

    override fun onResume() {
        super.onResume()

        // If QuickFilterList have been cached then updates view
        if (adapterItems.isNotEmpty() &&
            mAlarmApplication.getCachedResponse(QuickFilterListResponse::class.java) != null
        ) {
            view?.updateQuickFiltersList(adapterItems)
            view?.showManageQuickFiltersLoadingSpinner(false)
        } else { // launches a request to get the quickFilterList and then updates view
            view?.showManageQuickFiltersLoadingSpinner(true)
            getPresenterScope().launch {
                // When the client is null or the request returns null,
                // handleQuickFilterListResponse is skipped.
                client?.doQuickFilterListRequest()?.let {
                    handleQuickFilterListResponse(it)
                }
            }
        }
    }

    override fun onMenuReorderClicked() {
        isReorderMode = true
        switchViewState()
    }

    /**
     * Leaves reorder mode first and then sends the ids in the current adapter order; items with
     * ids 7, 3 and 5 send ["7", "3", "5"].
     */
    override fun onMenuSaveClicked() {
        isReorderMode = false
        switchViewState()
        launchReorderQuickFiltersListRequest(adapterItems.map { it.quickFilter?.id.toString() })
    }

    /**
     * Items of other types in the adapter list are dropped, so only quick filters reach the
     * reorder request.
     */
    override fun onItemsChanged(items: List<Any>) {
        adapterItems = items
            .filterIsInstance<QuickFilterModel>()
            .toMutableList()
    }

    /**
     * Without an attached view nothing here runs, so isReorderMode changes but the items keep
     * their previous flag.
     */
    private fun switchViewState() {
        view?.let { view ->
            view.toggleMenuVisibility(isReorderMode)
            adapterItems.forEach { it.isInReorderMode = isReorderMode }
            view.notifyQuickFiltersListUpdates()
        }
    }

    /**
     * Saves the tapped filter through filtersProvider and clears adapterItems so that onResume
     * reloads. It then hands the edit screen a new model wrapping a copy of the quick filter, not
     * the listed object.
     */
    override fun onEditQuickFilterClicked(model: QuickFilterModel) {
        filtersProvider.saveCheckedQuickFilter(model)
        adapterItems.clear()
        view?.launchEditQuickFilter(
            QuickFilterModel(
                model.quickFilter.copy()
            )
        )
    }

    /**
     * Only sends the delete request; nothing removes the item from adapterItems here.
     */
    override fun onSwipeToLeftItemCompleted(quickFilter: QuickFilterModel) {
        launchDeleteQuickFilterRequest(quickFilter)
    }

    override fun initOptionMenu() {
        view?.toggleMenuVisibility(isReorderMode)
    }

    override fun onButtonAddQuickFilterClicked() {
        view?.launchAddQuickFilterView()
    }

    /**
     * On success it logs the deleted id from the response; a null client or result produces no
     * output.
     */
    private fun launchDeleteQuickFilterRequest(quickFilter: QuickFilterModel) {
        getPresenterScope().launch {
            client?.doDeleteQuickFilterRequest(quickFilter.quickFilter.id)?.let {
                BaseLogger.d("QuickFilter with quickFilterId: ${it.quickFilterId} have been deleted")
            }
        }
    }

    /**
     * Shows the spinner before the request; handleQuickFilterListResponse replaces the list with
     * the response and hides the spinner.
     */
    private fun launchReorderQuickFiltersListRequest(assignedIds: List<String>) {
        view?.showManageQuickFiltersLoadingSpinner(true)

        getPresenterScope()?.launch {
            client?.doReorderQuickFilterListRequest(assignedIds)?.let {
                handleQuickFilterListResponse(it)
            }
        }
    }

    /**
     * Builds a new list in the order the response gives, mapping each filter through
     * QuickFilterItemMapper, then hides the spinner and redraws; an empty response gives an empty
     * list.
     */
    private fun handleQuickFilterListResponse(it: QuickFilterListResponse) {
        val quickFilterModelMapper = QuickFilterItemMapper()
        adapterItems =
            it.quickFilters.map { QuickFilterModel(quickFilterModelMapper.invoke(it), false) }.toMutableList()
        view?.showManageQuickFiltersLoadingSpinner(false)
        view?.updateQuickFiltersList(adapterItems)
    }
}
