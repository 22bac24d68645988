/*
 * A timeline row for one day's activity summary that the user can expand. The row keeps its
 * expanded and initialized flags on the item, not the view holder, so they survive recycling. On
 * each bind the holder picks an activity-level image and shows or hides the content container from
 * the item's flag. A header click either asks the helper to build the expanded card, the first
 * time after a bind, or to play or pause. Unbinding pauses through the helper and drops the
 * holder's item reference.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import android.view.ViewStub

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineDailySummaryItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityDailySummaryHelper
import com.lorvirio.alarmmobile.android.feature.dailysummary.DailySummaryDrawableHelper
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.CardHeaderInnerImageBinding

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Item identity rests on daysInPast alone, so the adapter treats two items for the same day as one
 * row even when their activity levels differ.
 */
class TimelineDailySummaryItem(val daysInPast: Int, val activityLevel: Int?, val dailySummaryHelper: ActivityDailySummaryHelper) : AbstractFlexibleItem<TimelineDailySummaryItem.DailySummaryViewHolder>() {
    private var isExpanded = false
    /**
     * This turns true once expandDailySummaryCard has run for the current bind. update() clears it
     * on every bind, so the card is rebuilt on the first click after each bind.
     */
    private var expandedViewIsInitialized = false

    override fun getLayoutRes(): Int = R.layout.timeline_daily_summary_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): DailySummaryViewHolder {

        return DailySummaryViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DailySummaryViewHolder?, position: Int, payloads: MutableList<Any>) {
        holder?.update(this, position)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DailySummaryViewHolder?, position: Int) {
        super.unbindViewHolder(adapter, holder, position)
        holder?.unbind()
    }

    override fun equals(other: Any?): Boolean {
        return (other is TimelineDailySummaryItem && this.daysInPast == other.daysInPast)
    }

    override fun hashCode(): Int {
        return daysInPast.hashCode()
    }

    override fun isHidden(): Boolean = false

    /**
     * Clears both flags, so the next bind shows the row collapsed and the next click rebuilds the
     * expanded card.
     */
    fun resetDailySummaryItem() {
        isExpanded = false
        expandedViewIsInitialized = false
    }

    class DailySummaryViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) : FlexibleViewHolder(view, adapter) {
        private val dailySummaryViewBinding = TimelineDailySummaryItemBinding.bind(view)
        private var imageStubBinding: CardHeaderInnerImageBinding? = null
        private var dailySummaryItem: TimelineDailySummaryItem? = null
        private var position: Int? = null

        /**
         * The listener is set before inflate() so that imageStubBinding is captured. The stub is
         * inflated once per holder, which makes the image binding available to every update().
         */
        init {
            val stub: ViewStub = dailySummaryViewBinding.timelineDailySummaryHeader.stubImportHeaderImage
            stub.setOnInflateListener { _, inflated -> imageStubBinding = CardHeaderInnerImageBinding.bind(inflated) }
            stub.inflate()
        }

        fun update(dailySummaryItem: TimelineDailySummaryItem, atPosition: Int) {
            // If a recycled holder is bound at a different position than before, the item is
            // collapsed. On a holder's first bind, position is null and the item's flag is kept.
            position?.let {
                if (it != atPosition) {
                    dailySummaryItem.setExpanded(false)
                }
            }
            position = atPosition
            this.dailySummaryItem = dailySummaryItem
            dailySummaryItem.setExpandedViewIsInitialized(false)

            // A null activityLevel, or any level other than low or high, gets the medium bars
            // image.
            val image = when (dailySummaryItem.activityLevel?.let { DailySummaryActivityLevelEnum.valueOf(it) }) {
                DailySummaryActivityLevelEnum.ACTIVITY_LOW -> R.drawable.activity_bars_low
                DailySummaryActivityLevelEnum.ACTIVITY_HIGH -> R.drawable.activity_bars_high
                else -> R.drawable.activity_bars_med
            }

            DailySummaryDrawableHelper.loadActivityLevelImage(image, imageStubBinding?.cardHeaderInnerImage)
            imageStubBinding?.cardHeaderInnerImage?.isVisible = true

            showContent(dailySummaryItem.isExpanded())

            // The click logic captures this bind's item and atPosition. For example, take a
            // collapsed item that is already initialized: it calls playOrPauseDailySummary(true),
            // then toggle() expands it. Take an item not yet initialized: it calls
            // expandDailySummaryCard instead, marks the item initialized, then expands it.
            dailySummaryViewBinding.timelineDailySummaryHeader.root.setOnClickListener {
                if (dailySummaryItem.getExpandedViewIsInitialized()) {
                    dailySummaryItem.dailySummaryHelper.playOrPauseDailySummary(!dailySummaryItem.isExpanded())
                } else {
                    dailySummaryItem.dailySummaryHelper.expandDailySummaryCard(dailySummaryItem, dailySummaryViewBinding, atPosition)
                    dailySummaryItem.setExpandedViewIsInitialized(true)
                }
                toggle()
            }
        }

        /**
         * Flips the item's stored flag and the container's visibility together. Once unbind() has
         * cleared the item, it does nothing.
         */
        private fun toggle() {
            dailySummaryItem?.let {
                it.isExpanded = !it.isExpanded
                showContent(it.isExpanded)
            }
        }

        private fun showContent(isExpanded: Boolean) {
            dailySummaryViewBinding.timelineDailySummaryContentContainer.isVisible = isExpanded
        }

        /**
         * Pauses before dropping the reference, because after that the holder can no longer reach
         * the helper.
         */
        fun unbind() {
            dailySummaryItem?.dailySummaryHelper?.playOrPauseDailySummary(false)
            dailySummaryItem = null
        }

    }

    fun getExpandedViewIsInitialized(): Boolean {
        return this.expandedViewIsInitialized
    }

    fun setExpandedViewIsInitialized(value: Boolean) {
        this.expandedViewIsInitialized = value
    }

    fun isExpanded(): Boolean {
        return this.isExpanded
    }

    fun setExpanded(value: Boolean) {
        this.isExpanded = value
    }
}
