/*
 * Feeds a view pager with one page per card group, and each page is built with the shared
 * onViewSwitched callback. Item ids and diffing both key on each group's identifier, so a group
 * keeps its page identity across updates. update replaces the list and dispatches only the
 * changes. Binding pushes the current presentable into the page before the base adapter binds it,
 * so reused pages show fresh data.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BaaChartRuleCardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder

class BaaRuleChartPagerAdapter(
    items: List<BaaCardGroupPresentable>,
    private val onViewSwitched: (Int) -> Unit
) : BaseCardAdapter<BaaChartRuleCardPagerPage, BaaCardGroupPresentable>(
    items
) {
    override fun createPageForItem(context: Context, item: BaaCardGroupPresentable): BaaChartRuleCardPagerPage {
        return BaaChartRuleCardPagerPage(context, item, onViewSwitched)
    }

    /**
     * Derives a stable id from the identifier's hash, so the same group keeps the same id after
     * reordering or updates.
     */
    override fun getItemId(position: Int): Long {
        return items[position].identifier.hashCode().toLong()
    }

    /**
     * The diff must be computed from the old list before items is reassigned, and dispatched
     * afterwards, so the change events match the new contents.
     */
    fun update(presentables: List<BaaCardGroupPresentable>) {
        val callback = BAADiffUtilCallback(items, presentables)
        val result = DiffUtil.calculateDiff(callback)
        items = presentables
        result.dispatchUpdatesTo(this)
    }

    /**
     * The presentable is set before super binds, so the page shows data for this position even
     * when it was created for an earlier item.
     */
    override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
        val context = holder.itemView.context
        val page = getPageForItem(context, position)
        page.presentable = items[position]
        super.onBindViewHolder(holder, position)
    }

    fun getRuleIdentifier(position: Int): BaaCardGroupIdentifier {
        return items[position].identifier
    }

    class BAADiffUtilCallback(
        private var oldList: List<BaaCardGroupPresentable>,
        private var newList: List<BaaCardGroupPresentable>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Matching by identifier lets a changed group count as an update rather than a remove and
         * an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].identifier == newList[newItemPosition].identifier
        }

        /**
         * Relies on equality of the whole presentable, so any differing field triggers a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
