/*
 * Provides a FlexibleAdapter timeline row for a system-group event using the cancelable event
 * layout, filled from the presentable item and showing an optional secondary time. On each bind it
 * records the bound position, refreshes the holder and installs a click listener that reports the
 * event to the timeline presenter. Unbind clears the recorded position. Items are identified by
 * event id alone, which drives how the adapter matches old and new rows.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateView
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SystemGroupTimelineCancelableEventItem(
    val systemGroupEventHistoryItem: SystemGroupEventHistoryItemPresentable,
    private val timelinePresenter: SelectableEventHistoryTimelinePresenter?
) : AbstractFlexibleItem<SystemGroupTimelineCancelableEventItem.SystemGroupCancelableEventViewHolder>() {

    /**
     * Holds the adapter position while this item is bound and is null otherwise; only bind and
     * unbind change it, since the setter is private.
     */
    var position: Int? = null
        private set

    override fun getLayoutRes(): Int {
        return R.layout.timeline_cancelable_event_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) : SystemGroupCancelableEventViewHolder {
        return SystemGroupCancelableEventViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SystemGroupCancelableEventViewHolder?,
                                position: Int, payloads: MutableList<Any?>?) {
        this.position = position
        holder?.update(this)

        // The listener is attached on every bind because holders are recycled across items. A null
        // image URL selects the event as a whole.
        holder?.itemView?.let { onClickView ->
            onClickView.setOnClickListener {
                // If no presenter was supplied, the listener is still installed but the click has
                // no effect.
                timelinePresenter?.onEventSelected(
                    systemGroupEventHistoryItem,
                    imageUrl = null
                )
            }
        }
    }

    /**
     * The base unbind runs first, then the position is cleared so a stale index is not kept for a
     * row that is no longer bound.
     */
    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SystemGroupCancelableEventViewHolder?, position: Int) {
        super.unbindViewHolder(adapter, holder, position)
        this.position = null
    }

    /**
     * Equality and hash code depend only on eventId, so two items for the same event compare equal
     * even if their dates, other content or presenter differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is SystemGroupTimelineCancelableEventItem && systemGroupEventHistoryItem.eventId == other.systemGroupEventHistoryItem.eventId
    }

    override fun hashCode(): Int {
        return systemGroupEventHistoryItem.eventId.hashCode()
    }


    class SystemGroupCancelableEventViewHolder(private var view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?)
        : FlexibleViewHolder(view, adapter) {

        private var viewBinding: TimelineCancelableEventItemBinding = view.let {
            TimelineCancelableEventItemBinding.bind(it)
        }

        /**
         * The shared updateView extension fills the event content in collapsed form, using the
         * parsed primary date as the displayed time.
         */
        fun update(item: SystemGroupTimelineCancelableEventItem) {
            viewBinding.timelineCancelableEventContent.apply {
                updateView(item.systemGroupEventHistoryItem,
                    expanded = false,
                    time = item.systemGroupEventHistoryItem.primaryDateParsed)
            }

            updateSecondaryDate(item.systemGroupEventHistoryItem.secondaryDateParsed)
        }

        /**
         * Both branches set the text and the visibility because holders are reused; without
         * clearing on null, a row could keep the previous item's time. GONE also removes the view
         * from the layout instead of leaving a blank space.
         */
        private fun updateSecondaryDate(secondaryTime: String?) {
            if (secondaryTime != null) {
                viewBinding.timelineCancelableEventContent.timelineCancelableEventSecondaryTime.apply {
                    text = secondaryTime
                    visibility = View.VISIBLE
                }
            } else {
                viewBinding.timelineCancelableEventContent.timelineCancelableEventSecondaryTime.apply {
                    text = ""
                    visibility = View.GONE
                }
            }

        }
    }

}
