/*
 * Declares what the manage-quick-filters screen can ask of its presenter: reacting to list edits,
 * swipe deletion, editing, the reorder and save menu actions, and adding a filter. The view type
 * is V, and the client is an ActivityHistoryCategorizedFiltersClient through AlarmPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryManageQuickFiltersView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ActivityHistoryManageQuickFiltersPresenter<V : ActivityHistoryManageQuickFiltersView> :
    AlarmPresenter<V, ActivityHistoryCategorizedFiltersClient> {
    /**
     * Receives the adapter's current items after a change; the implementation keeps only
     * QuickFilterModel entries.
     */
    fun onItemsChanged(items: List<Any>)

    fun onSwipeToLeftItemCompleted(quickFilter: QuickFilterModel)

    fun onEditQuickFilterClicked(model: QuickFilterModel)

    fun onMenuReorderClicked()

    fun onMenuSaveClicked()

    fun initOptionMenu()

    fun onButtonAddQuickFilterClicked()
}
