package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * AlarmNoClient means this presenter sends no requests itself. Refreshes are asked of the view
 * instead.
 */
interface BaseActivityHistoryPresenter : AlarmPresenter<BaseActivityHistoryView, AlarmNoClient> {

    /**
     * Opens the filter selection screen.
     */
    fun filterButtonClicked()

    /**
     * Gives notice that the filters for the events list have changed, and to refresh
     * the events list to reflect the new filters.
     */
    fun onFiltersChangedCalled(isInline: Boolean)

    /**
     * Tells the delegate whether to refresh based on whether it was notified that its
     * parent wants it to do so.
     *
     * @param shouldRefresh whether or not to refresh
     */
    fun doRefreshCalled(shouldRefresh: Boolean)

    /**
     * Tells the delegate to update the toolbar once the menu is created
     */
    fun initOptionsMenuCalled(isInline: Boolean)
}
