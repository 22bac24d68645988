/*
 * A footer row for the paged timeline that shows one of three things: a progress bar, a load-more
 * button or end-of-results text. The item carries a payload, a filter flag, the load-more callback
 * and a one-time status override. The holder keeps its own status across binds. On each bind it
 * merges the override, the adapter's endless-scroll setting and the payload into that status, then
 * shows the views that match it. A click on load-more runs the callback and switches to the
 * progress bar.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineLoadingItemBinding

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineLoadingItem(private val payLoad: List<Any>?, private val isDefaultFilterEnabled: Boolean, private val loadMoreCallback: () -> Unit) : AbstractFlexibleItem<TimelineLoadingItem.LoadingViewHolder>() {
    /**
     * This is a one-time override: setStatus() stores it and the next bind applies it and clears
     * it.
     */
    private var statusOverride: StatusEnum? = null

    override fun getLayoutRes(): Int = R.layout.timeline_loading_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): LoadingViewHolder {
        return LoadingViewHolder(view, adapter, loadMoreCallback)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: LoadingViewHolder, position: Int, payloads: List<Any>) {
        holder.update(payLoad, isDefaultFilterEnabled, statusOverride)
        // The override is cleared so later rebinds fall back to the holder's own status.
        statusOverride = null
    }

    fun setStatus(statusEnum: StatusEnum) {
        statusOverride = statusEnum
    }

    override fun equals(other: Any?): Boolean {
        return other is TimelineLoadingItem
    }

    override fun hashCode(): Int  {
        // Every loading item is equal to every other, so all share one hash.
        return 0
    }

    class LoadingViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<*>>, private val loadMoreCallback: () -> Unit) : FlexibleViewHolder(view, adapter) {
        private val viewBinding = TimelineLoadingItemBinding.bind(view)

        /**
         * This lives on the holder, not the item, so it persists across rebinds of the same
         * holder.
         */
        private var status = StatusEnum.MORE_TO_LOAD

        fun update(payload: List<Any>?, isDefaultFilterEnabled: Boolean, newStatus: StatusEnum?) {
            newStatus?.let { status = it }

            // Every bind first resets to the end-of-results text. The status below then decides
            // whether that text stays.
            viewBinding.timelineProgressBar.visibility = View.GONE
            viewBinding.timelineLoadMore.visibility = View.GONE
            viewBinding.timelineEndOfResults.visibility = View.VISIBLE
            viewBinding.timelineEndOfResults.text = view.context.getString(if (isDefaultFilterEnabled) R.string.activity_history_end_of_unfiltered_results else R.string.activity_history_end_of_results)

            viewBinding.timelineLoadMore.setOnClickListener {
                loadMoreCallback()
                viewBinding.timelineLoadMore.visibility = View.GONE
                viewBinding.timelineProgressBar.visibility = View.VISIBLE
                viewBinding.timelineEndOfResults.visibility = View.GONE
                // RETRY_LOAD_MORE keeps the next bind from turning into DISABLE_ENDLESS, so the
                // spinner stays even when endless scrolling is off.
                status = StatusEnum.RETRY_LOAD_MORE
            }

            // payload can be NO_MORE_LOAD, null or anything
            if (!mAdapter.isEndlessScrollEnabled && status != StatusEnum.LOAD_MORE_FAILED && status != StatusEnum.RETRY_LOAD_MORE) {
                // With endless scrolling off, LOAD_MORE_FAILED and RETRY_LOAD_MORE are kept, and
                // every other status becomes DISABLE_ENDLESS.
                status = StatusEnum.DISABLE_ENDLESS
            } else if (payload?.contains(Payload.NO_MORE_LOAD) == true) {
                status = StatusEnum.NO_MORE_LOAD
            }
            // For example, after setStatus(LOAD_MORE_FAILED) a bind shows only the button.
            // ON_CANCEL, ON_ERROR and NO_MORE_LOAD keep the end text for this bind, then reset to
            // MORE_TO_LOAD so the following bind shows the spinner. MORE_TO_LOAD and
            // RETRY_LOAD_MORE show the spinner.
            when (status) {
                StatusEnum.DISABLE_ENDLESS -> {
                }
                StatusEnum.ON_CANCEL, StatusEnum.ON_ERROR -> {
                    status = StatusEnum.MORE_TO_LOAD
                }
                StatusEnum.NO_MORE_LOAD -> {
                    status = StatusEnum.MORE_TO_LOAD
                }
                StatusEnum.LOAD_MORE_FAILED -> {
                    viewBinding.timelineProgressBar.visibility = View.GONE
                    viewBinding.timelineLoadMore.visibility = View.VISIBLE
                    viewBinding.timelineEndOfResults.visibility = View.GONE
                }
                else -> {
                    viewBinding.timelineProgressBar.visibility = View.VISIBLE
                    viewBinding.timelineEndOfResults.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The holder sets some of these states itself, and the others reach it only through
     * setStatus().
     */
    enum class StatusEnum {
        MORE_TO_LOAD,
        DISABLE_ENDLESS,
        /*
        * You should manually set the status here
        */
        LOAD_MORE_FAILED,
        RETRY_LOAD_MORE,
        NO_MORE_LOAD,
        ON_CANCEL,
        ON_ERROR
    }
}
