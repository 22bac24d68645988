/*
 * Shared presenter logic for activity history screens: it opens the filter picker, refreshes the
 * event list when filters change, and sets the toolbar filter glyph from the saved filters. Filter
 * state comes from SavedFiltersProvider combined with the MSA manager's system-group selection,
 * and every refresh goes through the view. A filter change drops the cached
 * GetEventHistoryV2ActivityResponse before asking the view to refresh. isInline chooses between
 * updating the embedded filter button and redrawing a standalone toolbar.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.util.getSelectedCategorizedFiltersCount
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

abstract class BaseActivityHistoryPresenterImpl<V: BaseActivityHistoryView>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val filtersProvider: SavedFiltersProvider
) : AlarmPresenterImpl<BaseActivityHistoryView, AlarmNoClient>(
    application,
    msaManager,
    requestProcessor
), BaseActivityHistoryPresenter {

    override fun initOptionsMenuCalled(isInline: Boolean) {
        updateToolbar(isInline)
    }

    override fun filterButtonClicked() {
        view?.launchSelectFiltersFragment(filtersProvider.isTimelineAiSearchSummaryItemShown())
    }

    override fun onFiltersChangedCalled(isInline: Boolean) {
        clearCacheAndRefresh(isInline)
    }

    /**
     * Clears the data in cache, and initiates a full refresh of the events list.
     *
     * @param forceRefresh Passed on to the view's refresh
     */
    private fun clearCacheAndRefresh(isInline: Boolean, forceRefresh: Boolean = false) {
        // The cache is cleared before the refresh, so the reload cannot be served the response
        // cached under the previous filters.
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2ActivityResponse::class.java)
        view?.let {
            updateToolbar(isInline)
            // The first argument is true here but false in doRefreshCalled. forceRefresh stays
            // false because onFiltersChangedCalled passes only isInline.
            it.refresh(true, forceRefresh)
        }
    }

    override fun doRefreshCalled(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            // This refresh neither clears the cache nor updates the toolbar. Nothing happens when
            // shouldRefresh is false or no view is attached.
            view?.refresh(false, false)
        }
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * The value is recomputed on each read, so the glyph follows the current system-group
     * selection.
     */
    private val isDefaultFilterSelected: Boolean
        get() = filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected)

    /**
     * Update the filter button to be different if the default filter isn't selected.
     */
    open fun updateToolbar(isInline: Boolean) {
        // For example, a non-default filter selection gives FILTER_ACTIVE, and the default
        // selection gives FILTER.
        val filterActionResId =
            if (isDefaultFilterSelected) GlyphConstants.FILTER else GlyphConstants.FILTER_ACTIVE

        if (isInline) {
            view?.showFiltersToolbarButton(filterActionResId)

            // Also update the talk back description (if flag enabled)
            if (Utils.isActivityFiltersV2Enabled()) {
                view?.let {
                    // The count is computed only when the V2 filters flag is on and a view is
                    // attached.
                    val activeFilters = filtersProvider.getSelectedCategorizedFiltersCount()
                    it.setFiltersToolbarButtonTalkBackDescription(activeFilters)
                }
            }
        } else {
            view?.showStandaloneToolbar(filterActionResId)
        }
    }
}
