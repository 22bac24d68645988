/*
 * Defines what the manage-quick-filters presenter can ask its screen to do: replace the list,
 * switch between reorder and normal menu modes, refresh all rows, show a spinner, and open the
 * create or edit filter screens.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryManageQuickFiltersPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ActivityHistoryManageQuickFiltersView : AlarmView<ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView>> {

    fun updateQuickFiltersList(quickFilters: List<Any>)

    /**
     * true means reorder mode, where save is shown and reorder is hidden.
     */
    fun toggleMenuVisibility(isReorder: Boolean)

    fun notifyQuickFiltersListUpdates()

    fun showManageQuickFiltersLoadingSpinner(show: Boolean)

    fun launchEditQuickFilter(quickFilterModel: QuickFilterModel)

    fun launchAddQuickFilterView()
}
