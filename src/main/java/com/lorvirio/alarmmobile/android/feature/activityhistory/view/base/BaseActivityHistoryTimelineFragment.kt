/*
 * Shows the activity-history timeline as a RecyclerView backed by a FlexibleAdapter, and
 * implements the view contract the presenter drives. The presenter first calls showEventItems,
 * which creates or refreshes the adapter. After that, scrolling near the bottom fires onLoadMore
 * back to the presenter, and showAdditionalEventItems appends items at the bottom or inserts them
 * at the top. The binding, adapter and loading items are shared state that most methods read with
 * safe calls. Any call made before onCreateView, or before the first showEventItems, therefore
 * does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimelineFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection.ActivityHistoryLoadDirectionDown
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.BaseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityInlineVideoClipHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineLoadingItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineLoadingItem.StatusEnum.LOAD_MORE_FAILED
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineLoadingItem.StatusEnum.MORE_TO_LOAD
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineSimpleLoadingItem
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.controller.Refreshable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.Behavior

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * The fragment serves as its presenter's view and as its own endless-scroll listener; the parent
 * fragment type is bound to BaseActivityHistoryClient rather than to C.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
abstract class BaseActivityHistoryTimelineFragment<
    C : BaseActivityHistoryClient,
    V : BaseActivityHistoryTimelineView<P, V>,
    P : BaseActivityHistoryTimelinePresenter<P, V>
    > : AlarmMvpFragment<BaseActivityHistoryClient, V, P>(), BaseActivityHistoryTimelineView<P, V>,
    FlexibleAdapter.EndlessScrollListener, DashboardCardDelegateHelper {

    /**
     * Stays null until onCreateView inflates it, so every UI access below goes through safe calls.
     */
    var viewBinding: ActivityHistoryTimelineFragmentBinding? = null
        protected set
    /**
     * Created by showEventItems on its first call, or whenever resetAdapter is true; while it is
     * null, updates and additions are skipped.
     */
    protected var timelineAdapter: FlexibleAdapter<IFlexible<*>>? = null
    /**
     * Replaced on every initEndlessScrollListener call; showAdditionalEventItems and showLoadMore
     * change its status.
     */
    private var timelineLoadingItem: TimelineLoadingItem? = null
    /**
     * One shared instance, so that hideLoadingUp removes the same object showLoadingUp inserted at
     * position 0.
     */
    private val timelineTopLoadingItem by lazy { TimelineSimpleLoadingItem() }

    /**
     * This is null while there is no presenter, and every presenter call in this class then
     * silently does nothing.
     */
    open val presenter : P?
        get() = super.getPresenter()

    /**
     * Calls super first, then inflates without attaching, because the fragment machinery attaches
     * the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = ActivityHistoryTimelineFragmentBinding.inflate(inflater, container, false)

        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTimelineFilterStandaloneButton()
    }

    private fun initTimelineFilterStandaloneButton() {
        viewBinding?.timelineFilterStandaloneButton?.setOnClickListener { onFilterButtonClicked() }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
     */
    override fun showMainLoadingSpinner(visible: Boolean) {
        viewBinding?.activityHistoryTimelineProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds a fresh loading item after the parent refresh, with endlessScroll left at its false
     * default.
     */
    override fun onRefresh() {
        super<AlarmMvpFragment>.onRefresh()
        initEndlessScrollListener()
    }

    @Suppress("unused")
    override fun clearRefreshingSpinner() {
        clearRefreshing()
    }

    /**
     * Forwards both flags straight to the presenter; the no-argument doRefresh below instead
     * reaches the presenter only through Refreshable.
     */
    fun doRefresh(forceRefresh: Boolean, resetFilters: Boolean) {
        presenter?.doRefreshCalled(forceRefresh, resetFilters)
    }

    /**
     * Clears the AI summary and any error, then shows the list. A first call, with the adapter
     * null, builds a new adapter; a later call with resetAdapter false animates the new data into
     * the existing one.
     */
    override fun showEventItems(items: List<IFlexible<*>>, endlessScroll: Boolean, resetAdapter: Boolean) {
        viewBinding?.apply {
            activityHistoryStandaloneAiSearchSummary.root.visibility = View.GONE

            activityHistoryTimelineError.visibility = View.GONE
            activityHistoryTimelineRecyclerView.visibility = View.VISIBLE
        }

        if (timelineAdapter != null && !resetAdapter) {
            timelineAdapter?.updateDataSet(items, true)
        } else {
            // The new adapter and layout manager replace the old ones, so the list starts again
            // from the top.
            timelineAdapter = FlexibleAdapter(items)
            viewBinding?.activityHistoryTimelineRecyclerView?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = timelineAdapter
                itemAnimator = DefaultItemAnimator()
                // The endless listener is attached only to a freshly built adapter; in-place
                // updates keep the current loading item.
                initEndlessScrollListener(endlessScroll)
            }
        }
    }

    /**
     * Inserts the top spinner at position 0; it must be removed before new items are inserted at
     * that position.
     */
    override fun showLoadingUp() {
        timelineAdapter?.addItem(0, timelineTopLoadingItem)
    }

    private fun hideLoadingUp() {
        timelineAdapter?.removeItem(0, timelineTopLoadingItem)
    }

    override fun disablePullToRefresh() {
        refreshableView?.isEnabled = false
    }

    override fun enablePullToRefresh() {
        refreshableView?.isEnabled = true
    }

    override fun updateEventItems(items: List<IFlexible<*>>) {
        timelineAdapter?.updateDataSet(items, true)
    }

    override fun updateEventItem(position: Int) {
        timelineAdapter?.notifyItemChanged(position)
    }

    /**
     * For downward loads, new items are handed to the adapter's load-more completion with a delay
     * argument of 2500. For upward loads, the top spinner is removed and the items are inserted at
     * 0. Example: with 5 new items, the former first item moves to position 5, and the list
     * scrolls there so it stays in view.
     */
    override fun showAdditionalEventItems(newItems: List<IFlexible<*>>, endlessScroll: Boolean,
                                          hasMore: Boolean, additionalRequestLoadDirection: ActivityHistoryLoadDirection,
                                          removeLoadingItem: Boolean) {

        if (additionalRequestLoadDirection is ActivityHistoryLoadDirectionDown) {
            if (hasMore) {
                // Разрешаем дальнейшую подгрузку , если еще есть что грузить
                initEndlessScrollListener(endlessScroll)
                timelineLoadingItem?.setStatus(MORE_TO_LOAD)
            }

            timelineAdapter?.onLoadMoreComplete(newItems, 2500)
        } else {
            hideLoadingUp()

            // Runs after hideLoadingUp, so it removes whatever item is then at position 0.
            if (removeLoadingItem) {
                timelineAdapter?.removeItem(0)
            }

            timelineAdapter?.addItems(0, newItems)
            viewBinding?.activityHistoryTimelineRecyclerView?.scrollToPosition(newItems.size)
        }
    }

    /**
     * The loading item's callback asks the presenter to load with a null position; page size 1 and
     * target count 0 are the adapter's endless settings. If the adapter is still null, the item is
     * stored but no listener is attached.
     */
    private fun initEndlessScrollListener(endlessScroll: Boolean = false) {

        timelineLoadingItem = TimelineLoadingItem(ArrayList(), endlessScroll) {
            presenter?.onLoadMore(null)
        }

        timelineAdapter?.setEndlessScrollListener(this, timelineLoadingItem!!)
            ?.setEndlessPageSize(1)
            ?.setEndlessTargetCount(0)

    }

    /**
     * False when there is no view, no layout manager, or a layout manager that is not linear.
     */
    protected fun isFirstItemCompletelyVisible(): Boolean {
        val layoutManager = viewBinding?.activityHistoryTimelineRecyclerView?.layoutManager
        return (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0
    }

    /**
     * For downward loads, completes load-more with no items, the same call showLoadMore makes; for
     * upward loads, only the top spinner goes.
     */
    override fun showEndOfResults(additionalRequestLoadDirection: ActivityHistoryLoadDirection) {
        if (additionalRequestLoadDirection is ActivityHistoryLoadDirectionDown) {
            timelineAdapter?.onLoadMoreComplete(null, -1)
        } else {
            hideLoadingUp()
        }
    }

    /**
     * Hides the list and shows the message; the next showEventItems reverses this.
     */
    override fun showError(message: String) {
        viewBinding?.apply {
            activityHistoryTimelineError.visibility = View.VISIBLE
            activityHistoryTimelineError.text = message

            activityHistoryTimelineRecyclerView.visibility = View.GONE
        }
    }

    override fun getRefreshableView(): SwipeRefreshLayout? {
        return viewBinding?.activityHistoryTimelineSwipeRefreshLayout
    }

    /**
     * Does nothing unless the presenter also implements Refreshable.
     */
    override fun doRefresh() {
        (presenter as? Refreshable)?.doRefreshCalled()
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun forwardResultToDashboardCardDelegate(behavior: Behavior<DashboardCardDelegate>) {
        // No op
    }

    /**
     * Passes a null RecyclerView if this runs before onCreateView.
     */
    override fun initInlineVideoClipHelper(inlineVideoClipHelper: ActivityInlineVideoClipHelper) {
        inlineVideoClipHelper.initialize(
                viewBinding?.activityHistoryTimelineRecyclerView,
                childFragmentManager,
                requireContext())
    }

    /**
     * Marks the loading item as failed before completing load-more, so it stays as the retry point
     * that calls onLoadMore(null).
     */
    override fun showLoadMore() {
        timelineLoadingItem?.setStatus(LOAD_MORE_FAILED)
        timelineAdapter?.onLoadMoreComplete(null, -1)
    }

    /**
     * Passes on only the last position; the page number is not used.
     */
    override fun onLoadMore(lastPosition: Int, currentPage: Int) {
        presenter?.onLoadMore(lastPosition)
    }

    /**
     * Only logs, including the adapter's page and item totals.
     */
    override fun noMoreLoad(newItemsSize: Int) {
        //newItemsSize - число строк добавленных в прошлый раз. 0 означает, что больше грузить нечего.
        BaseLogger.d("newItemsSize = $newItemsSize")
        BaseLogger.d("Total pages loaded=${timelineAdapter?.endlessCurrentPage}")
        BaseLogger.d("Total items loaded=${timelineAdapter?.mainItemCount}")
    }

    override fun scrollToTop() {
        viewBinding?.activityHistoryTimelineRecyclerView?.smoothScrollToPosition(0)
    }

    @Suppress("DEPRECATION")
    override fun showImageUploadSnackbar(messageResId: Int) {
        alarmActivity.showSnackbar(getString(messageResId))
    }

    override fun showCancelCommandFailedDialog() {
        showGenericFragmentDialog(R.string.could_not_cancel_title, R.string.could_not_cancel_description)
    }

    /**
     * Lets the parent fragment handle the result first, then the presenter.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, returnData: Intent?) {
        super.onDialogFinished(requestCode, resultCode, returnData)
        presenter?.onDialogFinished(requestCode, resultCode, returnData)
    }

    /**
     * The tag is dropped; the dialog is shown through the overload without a tag.
     */
    override fun showFragmentDialog(dialog: DialogFragment, tag: String?) {
        showFragmentDialog(dialog)
    }

    /**
     * Jumps without animation, unlike scrollToTop, which scrolls smoothly.
     */
    override fun scrollToPosition(position: Int) {
        viewBinding?.activityHistoryTimelineRecyclerView?.layoutManager?.scrollToPosition(position)
    }

    /**
     * Returns -1 when there is no view or the layout manager is not linear; otherwise returns the
     * first even partly visible position.
     */
    fun getScrollPosition(): Int {
        return (viewBinding?.activityHistoryTimelineRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

    }

    override fun isPageFragment(): Boolean {
        return true
    }

    override fun shouldUpdateForProperties(): Boolean {
        return false
    }

    companion object
}
