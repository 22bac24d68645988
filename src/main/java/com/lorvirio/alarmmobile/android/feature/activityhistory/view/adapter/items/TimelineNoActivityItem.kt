/*
 * Draws a static timeline entry stating that there was no activity. The row's content comes
 * entirely from its layout, so binding writes nothing. The item stores only a date, used for
 * equality and hashing so the adapter can tell such entries apart.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineNoActivityItemBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineNoActivityItem(
    val date: Long
) : AbstractFlexibleItem<TimelineNoActivityItem.NoEventsViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_no_activity_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): NoEventsViewHolder {
        return NoEventsViewHolder(view, adapter)
    }

    /**
     * The layout is fixed, so a recycled holder needs no update for a new item.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: NoEventsViewHolder?,
        position: Int,
        list: MutableList<Any>?
    ) {
        // no-op
    }

    override fun equals(other: Any?): Boolean {
        // Two entries with the same `date` value are equal no matter where they sit in the list.
        return other is TimelineNoActivityItem && date == other.date
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    /**
     * The holder only binds the layout, since the item has nothing to draw.
     */
    class NoEventsViewHolder(private var view: View, adapter: FlexibleAdapter<IFlexible<*>>) : FlexibleViewHolder(view, adapter) {
        private val viewBinding = TimelineNoActivityItemBinding.bind(view)
    }
}
