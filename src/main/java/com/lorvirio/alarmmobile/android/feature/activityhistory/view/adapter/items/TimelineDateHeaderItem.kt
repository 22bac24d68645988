/*
 * A timeline row that shows a date heading and an expand-all button. The item stores the date,
 * presenter, first-header flag and unit time zone, and passes them all to its holder on every
 * bind. The holder formats the heading with generateTextForTimeline in that time zone. It hands
 * the button setup, with the first-header flag and presenter, to its own
 * TimelineDateHeaderItemHelper. Items compare equal by date alone, so two headers for the same
 * Date count as one row.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineDateHeaderItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.generateTextForTimeline
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.TimelineDateHeaderItemHelper

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Date
import java.util.TimeZone

class TimelineDateHeaderItem(private val date: Date, private val timelinePresenter: ActivityHistoryTimelinePresenter, private val isFirstHeader: Boolean, private val unitTimeZone: TimeZone) : AbstractFlexibleItem<TimelineDateHeaderItem.DateHeaderViewHolder>(), ITimelineDateHeader {
    /**
     * This exposes the stored date through ITimelineDateHeader, so callers can read a header's
     * date without knowing its concrete item type.
     */
    override fun getHeaderDate(): Date = date

    override fun getLayoutRes(): Int = R.layout.timeline_date_header_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): DateHeaderViewHolder {
        return DateHeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: DateHeaderViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.update(date, timelinePresenter, isFirstHeader, unitTimeZone)
    }

    override fun equals(other: Any?): Boolean {
        return (other is TimelineDateHeaderItem && date == other.date)
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    class DateHeaderViewHolder(private val view: View, adapter: FlexibleAdapter<IFlexible<*>>): FlexibleViewHolder(view, adapter) {
        private val viewBinding = TimelineDateHeaderItemBinding.bind(view)
        /**
         * Each holder creates its own helper instance and reuses it for every bind.
         */
        private val helper = TimelineDateHeaderItemHelper()

        fun update(date: Date, timelinePresenter: ActivityHistoryTimelinePresenter, isFirstHeader: Boolean, timeZone: TimeZone) {
            viewBinding.timelineDateHeaderText.text = view.context.generateTextForTimeline(date, timeZone)

            val expandAllButton = viewBinding.timelineDateHeaderExpandAllButton
            // The button is set up again on every bind, because a recycled holder may have been
            // the first header before and may not be now.
            helper.setupExpandButton(expandAllButton, view.context, isFirstHeader, timelinePresenter)
        }
    }
}
