package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.BaseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The recursive bounds tie each presenter to its matching view type, so each side sees the
 * concrete type of the other.
 */
interface BaseActivityHistoryTimelinePresenter<P: BaseActivityHistoryTimelinePresenter<P, V>, V: BaseActivityHistoryTimelineView<P, V>>: AlarmPresenter<V, BaseActivityHistoryClient> {

    /**
     * Callback method alerting the presenter that a view has been requested to be destroyed
     *
     * @param appliedFilterCount The number of applied categorized filters
     * @param isAttached Whether the view is attached
     */
    fun onDestroyView(isAttached: Boolean, appliedFilterCount: Int)

    /**
     * Callback method for when a dialog has finished being shown.
     *
     * @param requestCode the request code for which dialog
     * @param resultCode  The result of the dialog
     * @param data        The item that was chosen in the dialog
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Notifies the presenter to refetch and refresh the layout.
     *
     * @param shouldRefresh Flag to refresh or not
     * @param forceUserInitiatedRefresh Whether the refresh is treated as user initiated
     */
    fun doRefreshCalled(shouldRefresh: Boolean, forceUserInitiatedRefresh: Boolean)

    /**
     * Notification that the filter button has been clicked.
     */
    fun onFilterButtonClicked()

    /**
     * The expanded state this call changes is the one reported by areItemsExpanded.
     */
    fun expandCollapseAll()

    /**
     * This reports the state that expandCollapseAll acts on.
     */
    fun areItemsExpanded(): Boolean

    /**
     * Loads the next set of events.
     *
     * @param position The last item to be loaded in the list, or null if the initial.
     * @param direction The request is for more past or more recent events.
     */
    fun onLoadMore(position: Int?, direction: ActivityHistoryLoadDirection = ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown)

    /**
     * Called once a thumbnail has finished loading.
     *
     * @param isSuccessful Whether load was successful or not
     */
    fun onThumbnailLoadComplete(isSuccessful: Boolean)
}
