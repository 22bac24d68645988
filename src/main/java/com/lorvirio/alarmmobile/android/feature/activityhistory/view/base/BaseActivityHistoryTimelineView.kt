/*
 * Defines what a timeline presenter can ask of its view: showing, updating and extending the item
 * list, spinners, errors, dialogs and scrolling. The self-referential P and V parameters tie each
 * presenter type to the one view type it drives.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityInlineVideoClipHelper
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import eu.davidea.flexibleadapter.items.IFlexible

interface BaseActivityHistoryTimelineView<P : BaseActivityHistoryTimelinePresenter<P, V>, V : BaseActivityHistoryTimelineView<P, V>> : AlarmView<P> {

    /**
     * Show the timeline items
     */
    fun showEventItems(items: List<IFlexible<*>>, endlessScroll: Boolean, resetAdapter: Boolean = false)

    fun clearRefreshingSpinner()

    fun disablePullToRefresh()

    fun enablePullToRefresh()

    fun updateEventItems(items: List<IFlexible<*>>)

    fun updateEventItem(position: Int)

    /**
     * The load direction picks bottom-append or top-insert; removeLoadingItem matters only for top
     * inserts.
     */
    fun showAdditionalEventItems(newItems: List<IFlexible<*>>, endlessScroll: Boolean, hasMore: Boolean,
                                 additionalRequestLoadDirection: ActivityHistoryLoadDirection, removeLoadingItem: Boolean)

    fun showLoadingUp()

    fun showEndOfResults(additionalRequestLoadDirection: ActivityHistoryLoadDirection)

    fun showError(message: String)

    fun showMainLoadingSpinner(visible: Boolean)

    fun initInlineVideoClipHelper(inlineVideoClipHelper: ActivityInlineVideoClipHelper)

    fun showImageUploadSnackbar(messageResId: Int)

    fun onFilterButtonClicked()

    fun showCancelCommandFailedDialog()

    fun refreshFilterToolbarButtonState()

    // Fragments shall  override/implement this method
    fun recreateScrubberHistoryLink()

    fun showLoadMore()

    /**
     * Does nothing by default; implementers that hold a list override it.
     */
    fun scrollToPosition(position: Int) { // Default implementation

    }

    /**
     * Does nothing by default.
     */
    fun showNoPermissionDialog() {
        // Subclasses may override this method
    }
}
