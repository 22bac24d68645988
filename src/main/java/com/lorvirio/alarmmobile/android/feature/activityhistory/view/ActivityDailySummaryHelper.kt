/*
 * Manages a single expanded daily summary card inside the timeline RecyclerView. initialize must
 * run first, because the fragment it stores supplies the activity, inflater and lifecycle owner.
 * Expanding detaches any earlier card, records the item's binding, data and position, inflates a
 * new layout into the item's container, and starts listening for scrolls. Scrolling the item out
 * of view detaches the card. Play and pause go to the current layout's presenter, while permission
 * and dialog results go to a delegate built on each call.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.TimelineDailySummaryItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineDailySummaryItem

class ActivityDailySummaryHelper {

    private var timelineFragment: ActivityHistoryTimelineFragment? = null
    private var timelineRecyclerView: RecyclerView? = null
    private var dailySummaryLayout: ActivityDailySummaryCardLayout? = null
    private var dailySummaryViewBinding: TimelineDailySummaryItemBinding? = null
    private var dailySummaryItem: TimelineDailySummaryItem? = null
    private var adapterItemPosition: Int? = null

    /**
     * Created once and reused, so every layout and delegate shares the same card and tag.
     */
    private val dailySummaryCard: ActivityDailySummaryCard by lazy {
        ActivityDailySummaryCard()
    }

    private val timelineRecyclerViewScrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Visible positions can only be read from a LinearLayoutManager; with any other
                // manager nothing happens.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                // For example, if items 3..7 are visible and the expanded item is at 9, the card
                // is detached.
                val visibleItemRange = layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()

                // A null position never counts as visible, so the card detaches on the first
                // scroll.
                if (adapterItemPosition?.let { visibleItemRange.contains(it) } != true) {
                    detachDailySummaryFragment()
                    // Cleared so that later detach calls leave this item's container alone.
                    dailySummaryViewBinding = null
                }
            }
        }
    }

    fun initialize(timelineRecyclerView: RecyclerView?, timelineFragment: ActivityHistoryTimelineFragment) {
        timelineRecyclerView?.apply {
            // Any existing layout manager is replaced, which lets the scroll listener's cast
            // succeed.
            layoutManager = LinearLayoutManager(timelineFragment.context)
        }

        this.timelineRecyclerView = timelineRecyclerView
        this.timelineFragment = timelineFragment
    }

    fun destroy() {
        timelineFragment = null
        dailySummaryLayout = null
        dailySummaryViewBinding = null
        timelineRecyclerView = null
    }

    // Inflates the daily summary card into the clicked timeline item's container
    fun expandDailySummaryCard(
        dailySummaryItem: TimelineDailySummaryItem?,
        binding: TimelineDailySummaryItemBinding?,
        adapterItemPosition: Int?
    ) {
        // Only one card stays expanded. This call also removes the scroll listener, so adding it
        // again below never duplicates it.
        detachDailySummaryFragment()

        // Gives the container a fresh unique view id
        val viewIdWorkaroundTimeline = View.generateViewId()
        binding?.timelineDailySummaryContentContainer?.id = viewIdWorkaroundTimeline

        this.dailySummaryViewBinding = binding
        this.dailySummaryItem = dailySummaryItem
        this.adapterItemPosition = adapterItemPosition

        timelineRecyclerView?.addOnScrollListener(timelineRecyclerViewScrollListener)
        binding?.timelineDailySummaryContentContainer?.visibility = View.VISIBLE

        timelineFragment?.let {
            val containerView = binding?.timelineDailySummaryContentContainer
            // The cast throws unless the fragment's activity is a MainActivity.
            val newDailySummaryLayout = dailySummaryCard.provideFragmentForActivity(
                mainActivity = it.activity as MainActivity,
                alarmApplication = it.alarmApplication,
                daysInPast = dailySummaryItem?.daysInPast ?: 0
            )

            containerView?.let { cardView ->
                newDailySummaryLayout.inflate(it.layoutInflater, cardView)
            }

            // This runs even when there is no container to inflate into.
            newDailySummaryLayout.finishInflate(timelineFragment?.viewLifecycleOwner)
            // Kept as a member so lifecycle events can reach the current layout
            dailySummaryLayout = newDailySummaryLayout
        }
    }

    /**
     * Nothing happens when no layout has been expanded.
     */
    fun playOrPauseDailySummary(resume: Boolean) {
        when (resume) {
            true -> dailySummaryLayout?.presenter?.onStart()
            false -> dailySummaryLayout?.presenter?.onStop()
        }
    }

    /**
     * The order matters: empty and hide the container, destroy the layout with the view lifecycle
     * owner, reset the item, then stop listening for scrolls.
     */
    private fun detachDailySummaryFragment() {
        dailySummaryViewBinding?.apply {
            with(timelineDailySummaryContentContainer) {
                visibility = View.GONE
                removeAllViews()
            }
        }

        timelineFragment?.viewLifecycleOwner?.let {
            dailySummaryLayout?.onDestroy(it)
        }

        dailySummaryItem?.resetDailySummaryItem()
        timelineRecyclerView?.removeOnScrollListener(timelineRecyclerViewScrollListener)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Nothing is forwarded once destroy has cleared the fragment.
        buildDelegate()?.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        val delegate = buildDelegate()
        delegate?.onDialogFinished(requestCode, resultCode, data, dailySummaryCard.getTag() ?: "")
    }

    /**
     * A new delegate is built on each call from the stored fragment; the result is null after
     * destroy.
     */
    private fun buildDelegate() = timelineFragment?.let {
        dailySummaryCard.createDelegateForActivity(it.alarmApplication, it)
    }
}
