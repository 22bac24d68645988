/*
 * Shows QuickFilterModel rows in a list that supports drag-to-reorder and swipe-left. It inflates
 * a binding for each row and binds the model to it. It also links the row's drag-start listener to
 * the supplied touch helper callback. Edit clicks and finished left swipes go straight to the
 * caller's lambdas. A row can be dragged only while its model is in reorder mode, and every row
 * accepts a drop.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityManageQuickFilterBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate

class ActivityManageQuickFiltersAdapterDelegate(
    private val onEditButtonClicked: (QuickFilterModel) -> Unit,
    private val touchHelperCallback: (viewHolder: ActivityManageQuickFiltersViewHolder) -> Unit,
    private val onSwipeToLeftActionCompleted: (item: QuickFilterModel) -> Unit,
) : AddRemoveAdapterDelegate<QuickFilterModel, ActivityManageQuickFiltersViewHolder>(QuickFilterModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ActivityManageQuickFilterBinding.inflate(inflater, parent, false)
        return ActivityManageQuickFiltersViewHolder(binding, onEditButtonClicked)
    }

    override fun bindViewHolder(
        model: QuickFilterModel,
        viewHolder: ActivityManageQuickFiltersViewHolder
    ) {
        viewHolder.bind(model)
        // Set again on every bind, so the callback gets the holder that currently shows this
        // model.
        viewHolder.setOnStartDragListener {
            touchHelperCallback.invoke(viewHolder)
        }
    }

    override fun areContentsTheSame(
        oldItem: QuickFilterModel,
        newItem: QuickFilterModel
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity rests on quickFilter alone, so an item whose other fields change counts as the same
     * row with new contents.
     */
    override fun areItemsTheSame(
        oldItem: QuickFilterModel,
        newItem: QuickFilterModel
    ): Boolean {
        return oldItem.quickFilter == newItem.quickFilter
    }

    override fun canDrag(item: QuickFilterModel): Boolean {
        return item.isInReorderMode
    }

    override fun onSwipeToLeftItemCompleted(item: QuickFilterModel) {
        onSwipeToLeftActionCompleted.invoke(item)
    }

    /**
     * Always true, so a dragged item may be dropped onto any row.
     */
    override fun canDrop(item: QuickFilterModel): Boolean {
        return true
    }

    override fun onItemSelected(viewHolder: ActivityManageQuickFiltersViewHolder) {
        viewHolder.onItemSelected()
    }

    override fun onItemClear(viewHolder: ActivityManageQuickFiltersViewHolder) {
        viewHolder.onItemClear()
    }

    override fun isItemSelected(item: QuickFilterModel): Boolean {
        return true
    }
}
