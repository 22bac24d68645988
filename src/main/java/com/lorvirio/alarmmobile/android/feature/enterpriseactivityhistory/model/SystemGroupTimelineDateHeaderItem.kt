/*
 * Binds one date header row of the timeline list. The adapter inflates the timeline date header
 * layout and creates a holder that binds that layout once. On each bind the item passes its stored
 * date, presenter and first-header flag to the holder. The holder writes the date text and hands
 * the expand-all button, its context, the flag and the presenter to a helper that sets the button
 * up.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineDateHeaderItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.TimelineDateHeaderItemHelper
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryTimelinePresenter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Class representing the date header item in the timeline list
 */
class SystemGroupTimelineDateHeaderItem(
        private val date: String,
        private val timelinePresenter: EnterpriseActivityHistoryTimelinePresenter,
        private val isFirstHeader: Boolean
) : AbstractFlexibleItem<SystemGroupTimelineDateHeaderItem.SystemGroupDateHeaderViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.timeline_date_header_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): SystemGroupDateHeaderViewHolder {
        return SystemGroupDateHeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>?,
            holder: SystemGroupDateHeaderViewHolder?,
            position: Int,
            payloads: MutableList<Any?>?
    ) {
        // The holder is nullable in this override; when no holder is given, nothing is bound.
        holder?.update(date, timelinePresenter, isFirstHeader)
    }

    /**
     * Equality depends only on the date text, so two headers with the same date compare equal even
     * if their presenter or first-header flag differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is SystemGroupTimelineDateHeaderItem && date == other.date
    }

    /**
     * Hashes the same single field that equals compares, so equal headers always share a hash
     * code.
     */
    override fun hashCode(): Int = date.hashCode()

    class SystemGroupDateHeaderViewHolder(
            private val view: View,
            adapter: FlexibleAdapter<IFlexible<*>>?
    ) : FlexibleViewHolder(view, adapter) {
        // The binding and helper are created once per holder and reused on every rebind, so update
        // must overwrite whatever an earlier date left in the view.
        private val viewBinding = TimelineDateHeaderItemBinding.bind(view)
        private val helper = TimelineDateHeaderItemHelper()

        fun update(
                date: String,
                timelinePresenter: EnterpriseActivityHistoryTimelinePresenter,
                updateExpandButton: Boolean
        ) {
            viewBinding.timelineDateHeaderText.text = date

            helper.setupExpandButton(
                viewBinding.timelineDateHeaderExpandAllButton,
                view.context,
                updateExpandButton,
                timelinePresenter
            )
        }
    }
}
