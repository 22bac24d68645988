/*
 * Draws a timeline entry for an interval with no activity. When the item has a date range, the row
 * shows its timestamp, and otherwise the time view is hidden. The item only carries the optional
 * dates, and its holder renders them on each bind.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineNoActivityIntervalItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateTimestamp
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * `dates` may be null, which yields a row without a time label.
 */
class TimelineNoActivityIntervalItem(
    val dates: EventGroupDates?
) : AbstractFlexibleItem<TimelineNoActivityIntervalItem.NoEventsIntervalViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_no_activity_interval_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): NoEventsIntervalViewHolder {
        return NoEventsIntervalViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: NoEventsIntervalViewHolder?,
        position: Int,
        list: MutableList<Any>?
    ) {
        holder?.update(this)
    }

    override fun equals(other: Any?): Boolean {
        return other is TimelineNoActivityIntervalItem && dates == other.dates
    }

    override fun hashCode(): Int {
        // A null range hashes to 0, matching `equals`, where two items with null dates are equal.
        return dates?.hashCode() ?: 0
    }

    class NoEventsIntervalViewHolder(
        private var view: View, adapter: FlexibleAdapter<IFlexible<*>>
    ) : FlexibleViewHolder(view, adapter) {

        private val viewBinding = TimelineNoActivityIntervalItemBinding.bind(view)

        fun update(adapterItem: TimelineNoActivityIntervalItem) {

            // update date
            adapterItem.dates?.let {
                // The timestamp uses the zone from `AlarmDateUtils.getTimeZone()`, not a zone
                // passed in with the item.
                updateTimestamp(view.context, viewBinding.timelineNoActivityTime, it, AlarmDateUtils.getTimeZone())
            }

            // show the time only when the item has dates
            viewBinding.timelineNoActivityTime.visibility = if (adapterItem.dates != null) View.VISIBLE else View.GONE
        }
    }
}
