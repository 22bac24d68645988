package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryCardWithEventsBinding
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryCardWithNoReportBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithEventsViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithNoReportViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientFeelingHistoryScreenHelper

/**
 * Adapter for the ambient feeling history screen
 *
 */
class AmbientFeelingHistoryRecyclerAdapter : RecyclerView.Adapter<AmbientFeelingHistoryCardViewHolder>() {

    /**
     * These values tie getItemViewType to onCreateViewHolder and onBindViewHolder. All three must
     * agree.
     */
    companion object {
        private const val VIEW_TYPE_CARD_WITH_EVENTS = 0
        private const val VIEW_TYPE_CARD_WITH_NO_REPORT = 1
    }

    private var items: List<AmbientFeelingHistoryAdapterItem> = listOf()

    /**
     * Save the list of feeling history screen items to be displayed
     */
    fun setItems(items: List<AmbientFeelingHistoryAdapterItem>) {
        // Does not notify the RecyclerView, so callers must refresh it after replacing the list.
        this.items = items
    }

    /**
     * Create the appropriate view holder for each item in the recycler view
     * @return viewHolder for the item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AmbientFeelingHistoryCardViewHolder {

        // Any view type other than WITH_EVENTS gets the no-report holder.
        return when (viewType) {
            VIEW_TYPE_CARD_WITH_EVENTS -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val cardView = AmbientCareGiverFeelingHistoryCardWithEventsBinding.inflate(layoutInflater, parent, false)
                AmbientFeelingHistoryCardWithEventsViewHolder(cardView)
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val cardView =
                    AmbientCareGiverFeelingHistoryCardWithNoReportBinding.inflate(layoutInflater, parent, false)
                AmbientFeelingHistoryCardWithNoReportViewHolder(cardView)
            }
        }
    }

    /**
     * Return number of items to be display
     */
    override fun getItemCount() = items.size

    /**
     * Return the type of view to be used based on whether this item has events to display
     */
    override fun getItemViewType(position: Int): Int {
        // An item with an empty feelingEvents list is shown as a no-report card. Any non-empty
        // list gets the events card.
        return if (items[position].feelingEvents.isEmpty()) {
            VIEW_TYPE_CARD_WITH_NO_REPORT
        } else {
            VIEW_TYPE_CARD_WITH_EVENTS
        }
    }

    /**
     * Bind view holder with items in the list
     */
    override fun onBindViewHolder(holder: AmbientFeelingHistoryCardViewHolder, position: Int) {
        // Branches on the holder's view type, not on the item. The casts hold only because
        // onCreateViewHolder creates exactly these holder classes for these types.
        if (holder.itemViewType == VIEW_TYPE_CARD_WITH_EVENTS) {
            AmbientFeelingHistoryScreenHelper.updateFeelingHistoryCardWithEvents(
                holder as AmbientFeelingHistoryCardWithEventsViewHolder, items[position]
            )
        } else {
            AmbientFeelingHistoryScreenHelper.updateFeelingHistoryCardWithNoReport(
                holder as AmbientFeelingHistoryCardWithNoReportViewHolder, items[position]
            )
        }
    }
}
